/*
 * Static helpers that reach the application context and main-thread Handler held by
 * BaseApplication, and build on them for thread switching, starting activities, inflating layouts,
 * unit conversion, screen size, version lookup, asset reading and lenient number parsing. Most
 * helpers use the application context, so they need no activity but also carry no activity theme.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrobex.servicestation.global.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 应用级工具：上下文、主线程、页面跳转、布局填充和尺寸换算。
 */
public class AppUtils {

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * Runs at once on the main thread, otherwise it is posted to the main handler.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Compares the calling thread's id with the main thread id recorded by BaseApplication; a
        // match runs the task synchronously, so callers already on the main thread see its effect
        // before this returns.
        if (Process.myTid() == BaseApplication.getMainThreadId()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable runs no earlier than delayMillis
     * later.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, as Android requires.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Without NEW_TASK, starting an activity from an application or service context throws, so
        // only non-Activity contexts get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static View inflateView(int layoutId) {
        return inflateView(layoutId, null);
    }

    public static View inflateView(int layoutId, ViewGroup root) {
        // With a null root the view is returned unattached, and its layout params from the XML
        // root are not applied.
        return LayoutInflater.from(getContext()).inflate(layoutId, root);
    }

    public static int getColor2(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 1.5 gives
        // 15.5, cut to 15; 3 dip gives 4.5 + 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 当前版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Reads this package's own versionCode; NameNotFoundException falls back to 0 so
            // callers compare against 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * part占total的百分数，total为0时为0
     */
    public static float percent(int part, int total) {
        if (total == 0) {
            return 0;
        }
        // Multiplying by the float 100f first keeps fractions: 1 of 3 gives 33.333….
        return part * 100f / total;
    }

    /**
     * 读取assets下的文本文件，读不到时为空串
     */
    public static String readAssetFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoded as UTF-8 whatever the device default charset is.
            reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with "\n" and no trailing newline is added, so "a\nb\n" reads
                // back as "a\nb"; on an error mid-read, the lines read so far are returned.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Empty or non-numeric text gives 0.
     */
    public static double stringToDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding blanks are trimmed first, so " 2.5 " gives 2.5.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Empty or non-numeric text gives 0; a decimal is cut to its whole part.
     */
    public static int stringToInt(String value) {
        // The cast drops the fraction toward zero: "3.9" gives 3 and "-2.7" gives -2; values
        // beyond the int range become Integer.MAX_VALUE or MIN_VALUE.
        return (int) stringToDouble(value);
    }
}
