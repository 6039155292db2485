/*
 * Checks the system's running-service list for a service that belongs to this app.
 */
package com.zalrobex.servicestation.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态
 */
public class ServiceUtils {

    /**
     * Whether a service of this app whose class name ends with serviceName is running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service without a cap.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // A suffix match: "LocationService" matches "com.app.LocationService" but also
            // "com.app.MyLocationService"; services of other packages never match.
            if (info.service.getPackageName().equals(context.getPackageName())
                    && info.service.getClassName().endsWith(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
