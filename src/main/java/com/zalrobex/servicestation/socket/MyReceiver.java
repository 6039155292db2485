/*
 * Handles two app broadcasts: one starts PushService again, the other brings the app to the
 * foreground. relaunchApp checks whether the app's package is running. If so, it reopens
 * MainActivity; if not, it starts the package's launch activity.
 */
package com.zalrobex.servicestation.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.utils.ActivityStack;
import com.zalrobex.servicestation.utils.ToastUtils;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two action strings are handled, and they are compared exactly; any other
        // action does nothing.
        if (intent.getAction().equals("com.zalrobex.servicestation.destroy")) {
            Intent i = new Intent(context, PushService.class);
            context.startService(i);
            ToastUtils.showToast("receive");

        } else if (intent.getAction().equals("com.zalrobex.servicetation.updatemsg")) {

            ToastUtils.showToast("PushService");
            relaunchApp(context);
        }

    }

    public void relaunchApp(final Context context) {
        // The running check uses the application context and the app's own package name rather
        // than the receiver's context.
        if (ActivityStack.isPackageRunning(BaseApplication.getAppContext(), BaseApplication
                .getAppContext().getPackageName())) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking a
            // second copy; NEW_TASK is required when starting from a receiver's context.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The array holds one intent, so only MainActivity is started.
            context.startActivities(new Intent[]{mainIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            // This resolves the activity that the fixed package declares as its launcher.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                    "com.zalrobex.servicestation");
            // NEW_TASK is needed outside an activity context; RESET_TASK_IF_NEEDED lets an
            // existing task be reset when it is brought forward.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }
}
