/*
 * Shows a single "login expired" dialog over the top activity from any thread; confirming clears
 * the stored login fields and cache, opens the login page and finishes every activity on
 * ActivityStack. The static dialog field is what keeps a second call from stacking another dialog.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.LoginActivity;

/**
 * 登录过期提示：确认后清除登录信息，回到登录页面。
 */
public class LogoutDialog {

    /**
     * Holds the last dialog shown; show checks it to refuse a second one while it is visible.
     */
    private static AlertDialog dialog;

    /**
     * Shown over the activity on top of ActivityStack; nothing happens when there is none or the
     * dialog is already showing.
     */
    public static void show() {
        // Moved to the main thread so callers such as network callbacks can trigger it directly.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = ActivityStack.getInstance().currentActivity();
                // Without a live top activity there is no window to attach to, so the request is
                // dropped.
                if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
                    return;
                }
                dialog = new AlertDialog.Builder(activity).create();
                View view = View.inflate(activity, R.layout.my_dialog, null);
                dialog.setView(view);
                // Not cancellable, so back or an outside tap cannot dismiss it; confirming is the
                // only way out.
                dialog.setCancelable(false);
                TextView ok = (TextView) view.findViewById(R.id.my_dialog_ok);
                TextView cancel = (TextView) view.findViewById(R.id.my_dialog_cancel);
                TextView tip = (TextView) view.findViewById(R.id.my_dialog_tip);
                TextView content = (TextView) view.findViewById(R.id.my_dialog_content);
                tip.setText("登录过期");
                content.setText("登录已过期，请重新登录");
                // Only the confirm button is left, since staying logged in is not an option here.
                cancel.setVisibility(View.GONE);
                ok.setText("重新登录");
                ok.setTextColor(activity.getResources().getColor(R.color.them_color));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Login fields are cleared before the login page opens, so it starts from
                        // a logged-out state.
                        PreferenceUtils2.setUserId(null);
                        PreferenceUtils2.setLogin(false);
                        PreferenceUtils2.setLoginInfo(null);
                        CacheUtils.clearCache(activity);
                        // startActivity is asynchronous, so LoginActivity is not created until
                        // this handler returns; finishAll therefore closes only the pages already
                        // open, including the one under this dialog.
                        AppUtils.openActivity(activity, LoginActivity.class);
                        ActivityStack.getInstance().finishAll();
                    }
                });
                dialog.show();
            }
        });
    }
}
