/*
 * Builds the FileProvider authority string by appending ".provider" to the app's package name, so
 * package a.b gives a.b.provider.
 */
package com.zalrobex.servicestation.utils;

import android.content.Context;

public class ProviderUtils {

    /**
     * 获取动态附加的FileProvider的authorities
     */
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
