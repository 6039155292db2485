package com.zalrobex.servicestation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间戳均为毫秒。
 */
public class TimeUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * 今天是星期几
     */
    public static String getCurrentWeek() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The start (00:00) of the day of a "yyyy-MM-dd ..." time, in milliseconds; unreadable text
     * gives the start of today.
     */
    public static long getDayStart(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 以当前时间命名图片的前缀 yyyyMMddHHmmss
     */
    public static String getImageDir() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * MM-dd HH:mm
     */
    public static String format(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /**
     * A length of time as days, hours and minutes, leaving out parts that are zero: 60000 gives
     * "1分钟", 90000000 gives "1天1小时", under a minute gives "0分钟".
     */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0 || sb.length() == 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }
}
