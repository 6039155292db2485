/*
 * Reports whether the device has a connected active network, using the application context.
 */
package com.zalrobex.servicestation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, counted as not connected; a network that exists but is
        // still connecting also gives false.
        return info != null && info.isConnected();
    }
}
