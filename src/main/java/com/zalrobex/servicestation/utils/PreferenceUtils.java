/*
 * Thin static wrappers over one private SharedPreferences file, each call fetching it by name and
 * reading or writing one typed key. Writes use apply, so they return before reaching disk.
 */
package com.zalrobex.servicestation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，所有值存在同一个文件里。
 */
public class PreferenceUtils {

    /**
     * Every key shares this one file, so keys must be unique across the app.
     */
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so a following read sees them, while the
        // disk write happens later in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString2(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * 未保存过时为空串
     */
    public static String getString3(Context context, String key) {
        // A key saved with a value of another type makes getString throw ClassCastException rather
        // than return the default.
        return prefs(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
