/*
 * On each broadcast it asks NetworkUtils whether a network is connected and shows a toast only
 * when none is; a restored connection is not reported.
 */
package com.zalrobex.servicestation.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrobex.servicestation.utils.NetworkUtils;
import com.zalrobex.servicestation.utils.ToastUtils;

/**
 * 网络状态变化：断网时提示。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用，请检查网络设置");
        }
    }
}
