package com.zalrobex.servicestation.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存
 */
public class CacheUtils {

    /**
     * Deletes what is inside the internal and the external cache folders; the folders stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
