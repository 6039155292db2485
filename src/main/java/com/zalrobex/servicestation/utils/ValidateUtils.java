/*
 * Static format checks: each returns false for null and otherwise needs the whole string to match
 * one regular expression.
 */
package com.zalrobex.servicestation.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidateUtils {

    /**
     * 11位大陆手机号，1开头、第二位3-9
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * 2到10个汉字，可含少数民族姓名的间隔号
     */
    public static boolean isChineseName(String str) {
        // The pattern allows any length, so the 2 to 10 bound also counts the middle dot: 张·三 has
        // length 3 and passes.
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", str)
                && str.length() >= 2 && str.length() <= 10;
    }

    /**
     * 只含字母和数字
     */
    public static boolean isValidPassword(String str) {
        return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
    }
}
