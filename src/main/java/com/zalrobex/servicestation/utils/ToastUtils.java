/*
 * Shows text in one shared Toast from any thread, skipping null or empty text and reusing the same
 * Toast so a new message replaces the current one.
 */
package com.zalrobex.servicestation.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局Toast，可在任意线程调用；新的提示替换正在显示的提示。
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(final String msg) {
        // Checked before switching threads, so empty text costs no post.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created once with the application context and kept, so later calls only change
                // its text instead of queueing another toast.
                if (toast == null) {
                    toast = Toast.makeText(AppUtils.getContext(), "", Toast.LENGTH_SHORT);
                }
                toast.setText(msg);
                toast.show();
            }
        });
    }
}
