/*
 * Starts turn-by-turn driving directions to a latitude/longitude in a chosen map app, or a web
 * route in any browser. Each entry point builds its app-specific URI and hands it to open, which
 * limits the intent to that app's package and shows a toast when no matching app can take it.
 */
package com.zalrobex.servicestation.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开第三方地图导航到目的地（GCJ-02坐标）
 */
public class NavigationUtils {

    public static void openBaiduMap(Context context, double lat, double lon) {
        // coord_type=gcj02 tells this app the destination is in GCJ-02, matching the coordinates
        // callers pass.
        open(context, "baidumap://map/direction?destination=" + lat + "," + lon
                + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap", "未安装百度地图");
    }

    public static void openGaodeMap(Context context, double lat, double lon) {
        open(context, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0",
                "com.autonavi.minimap", "未安装高德地图");
    }

    public static void openGoogleMap(Context context, double lat, double lon) {
        open(context, "google.navigation:q=" + lat + "," + lon,
                "com.google.android.apps.maps", "未安装谷歌地图");
    }

    /**
     * 在浏览器中打开谷歌网页版地图的路线
     */
    public static void openGoogleWebMap(Context context, double lat, double lon) {
        // No package is set, so any app that handles https links may open it; the tip is shown
        // only when none exists.
        open(context, "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lon,
                null, "未找到浏览器");
    }

    private static void open(Context context, String uri, String packageName, String missingTip) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the intent to one package makes a missing app raise
        // ActivityNotFoundException instead of offering another handler.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(missingTip);
        }
    }
}
