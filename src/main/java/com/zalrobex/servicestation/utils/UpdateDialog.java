/*
 * Compares the server's update data with the installed version and, when it is newer, shows a
 * dialog whose confirm button starts the package download. Confirm builds the full URL from
 * ServerConfig.pictureUrl, asks for storage permission first when the context is a
 * FragmentActivity, and passes the URL to ApkDownloader, which handles progress, failure and
 * installation. The boolean result tells the caller whether the dialog was shown.
 */
package com.zalrobex.servicestation.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;

/**
 * 版本更新提示，内容来自更新文本文件。
 */
public class UpdateDialog {

    /**
     * Shows the "发现新的版本" dialog when the file names a versionCode above the installed one;
     * its button downloads pictureUrl + url.
     *
     * @return whether a newer version was found and the dialog shown
     */
    public static boolean checkUpdate(final Context context, UpdateVersionModel model) {
        final UpdateVersionModel.DataBean data = model.getData();
        // Only a strictly higher versionCode counts: server 12 against installed 11 shows the
        // dialog, while 11 or lower returns false. A failed version lookup gives 0, so any
        // positive server code then counts as newer.
        if (data == null || data.getVersionCode() <= AppUtils.getVersionCode(context)) {
            return false;
        }
        // The context must be able to host a dialog window, such as an activity.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.my_dialog, null);
        dialog.setView(view);
        TextView ok = (TextView) view.findViewById(R.id.my_dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.my_dialog_cancel);
        TextView tip = (TextView) view.findViewById(R.id.my_dialog_tip);
        TextView content = (TextView) view.findViewById(R.id.my_dialog_content);
        ok.setText("确定");
        ok.setTextColor(context.getResources().getColor(R.color.them_color));
        cancel.setText("取消");
        cancel.setTextColor(context.getResources().getColor(R.color.them_color));
        content.setText("发现新的版本");
        tip.setVisibility(View.VISIBLE);
        // The server's description goes in the tip line above the fixed "发现新的版本" text.
        tip.setText(data.getDesc());
        // Listeners set right after show still take effect before any click, since both run on the
        // main thread before input is handled.
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // data.getUrl() is treated as a path appended to ServerConfig.pictureUrl.
                final String url = ServerConfig.pictureUrl + data.getUrl();
                if (context instanceof FragmentActivity) {
                    // The download runs only after WRITE_EXTERNAL_STORAGE is granted; if denied,
                    // nothing happens and the dialog is already closed.
                    PermissionUtils.requestPermission((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    new ApkDownloader().download(context, url, "示例应用");
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                } else {
                    // Other contexts skip the permission request and download at once;
                    // ApkDownloader shows progress only when the context is an Activity.
                    new ApkDownloader().download(context, url, "示例应用");
                }
            }
        });
        // Returned once the dialog is up, before the user makes a choice.
        return true;
    }
}
