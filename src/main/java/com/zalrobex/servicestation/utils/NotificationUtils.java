/*
 * Posts a status-bar notification for an incoming message after checking whether the app may show
 * notifications. showNotification first runs checkNotificationPermission. If isNotificationEnabled
 * reports false, that method shows a toast and then either a dialog leading to the app's settings
 * page (below Android M) or a reflective query to the notification service (M and above).
 * showNotification then picks the target screen from the content string and wraps it in a
 * PendingIntent. It builds the notification through a channel on Android O and later, or with the
 * older fields before O, and posts it under the shared notificationId.
 */
package com.zalrobex.servicestation.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    /**
     * Every post uses this id. While it stays 0, each new notification replaces the previous one
     * instead of stacking.
     */
    public static int notificationId = 0;

    /*
    * 显示通知栏
    * */
    public static void showNotification(Context context, String title, String content, String oid) {
        //判断通知栏已开启的代码
        checkNotificationPermission(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);

        Intent intent;
        // Content "timeout" and a transferred order ("cInfo") open the order screen with the oid.
        // Any other content opens the main screen. A null content throws.
        if (content.equals("timeout") || content.equals("cInfo")) {
            intent = new Intent(context, HandelOrderActivity.class);
            // oid must be a decimal integer string here; a null or non-numeric oid makes parseInt
            // throw NumberFormatException.
            intent.putExtra("orderId", Integer.parseInt(oid));
        } else {
            intent = new Intent(context, MainActivity.class);
        }

        // SINGLE_TOP delivers the intent to the target activity if it is already on top, instead
        // of starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call for the same target activity
        // updates the one existing PendingIntent's extras, so tapping an older notification opens
        // the newest orderId.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_channel_01";
            String CHANNEL_ONE_NAME = "我是渠道名字";

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel that already exists is allowed and keeps the importance it was
            // first given, so this can run on every call.
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    CHANNEL_ONE_ID);
            builder.setContentIntent(pendingIntent);
            builder.setChannelId(CHANNEL_ONE_ID); // 设置通知渠道
            builder.setContentTitle(title);
            // On O and later the text is built from content; content "timeout" shows
            // "您有timeout消息，注意查收！". This branch does not set auto-cancel, so the notification stays
            // after a tap.
            builder.setContentText("您有" + content + "消息，注意查收！");

            builder.setNumber(1);
            builder.setOngoing(false);
            builder.setColor(context.getResources().getColor(R.color.colorTransparency));
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R
                    .drawable.icon_notification));
            builder.setSmallIcon(R.drawable.icon_notification);
            notification = builder.build();

        } else {
            // Before O, NotificationCompat ignores the channel id, so null is accepted.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);

            builder.setContentIntent(pendingIntent);  //点击跳转的intent

            // 通知内容
            builder.setSmallIcon(R.drawable.icon_notification); //设置通知小ICON
            builder.setTicker("您有" + content + "消息"); // 通知在通知栏显示的文字
            builder.setContentTitle(title);  // 通知标题
            // The pre-O branch shows title as both the title and the text; content appears only in
            // the ticker.
            builder.setContentText(title); // 通知内容
            builder.setWhen(System.currentTimeMillis());

            builder.setAutoCancel(true);// 点击消息后将该消息删除
            builder.setPriority(Notification.PRIORITY_MAX);  // 设置最高级优先级

            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                    .icon_notification));  // 设置通知显示的图标
            notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Assigning defaults replaces any earlier defaults with sound only.
            notification.defaults = Notification.DEFAULT_SOUND;

        }
        notificationManager.notify(notificationId, notification);
    }


    /**
     * 判断通知是否开启
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // The check works through reflection. It looks up AppOpsManager's hidden checkOpNoThrow
        // method and OP_POST_NOTIFICATION constant by name, reads the op code from that field, and
        // compares the result for this app's uid and package with MODE_ALLOWED.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer
                    .TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager
                    .MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure, such as a hidden member that is absent on this device, ends here
        // and reports notifications as disabled, which then triggers the prompt in
        // checkNotificationPermission.
        return false;
    }

/********************************************前往开启通知栏***************************************************************/

    /**
     * 前往开启通知栏
     *
     * @param context 上下文
     */
    public static void checkNotificationPermission(Context context) {
        // This check runs on every showNotification, so the toast appears each time while
        // notifications are off, and the notification is still posted afterwards.
        if (!isNotificationEnabled(context)) {
            ToastUtils.showToast("需要开启通知栏消息");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below M the user gets the dialog; from M on, isNotificationEnabledByService is
                // called and no dialog is shown.
                showPermissionDialog(context);
            } else {
                isNotificationEnabledByService(context);
            }
        } else {
            Log.e("permission", "已开启通知栏");
        }
    }

    /**
     * 显示前往开启通知权限的对话框
     *
     * @param context 上下文
     */
    public static void showPermissionDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, because AlertDialog installs its own
        // layout when first shown and would overwrite a view set earlier.
        alertDialog.show();

        View dialog = View.inflate(context, R.layout.item_nitification_dialog, null);
        alertDialog.setContentView(dialog);

        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText("检测到您没有打开通知权限，是否去打开");
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

                Intent intent = new Intent();
                // NEW_TASK lets the settings screen start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On GINGERBREAD and later this opens the app's details page in system settings,
                // with the package name passed as a "package" URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(intent);
            }
        });

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }


    /**
     * Asks the notification service through reflection: NotificationManager's hidden getService,
     * then the service's areNotificationsEnabledForPackage with this package and uid. Any failure
     * returns true, so when the hidden API cannot be reached, notifications count as enabled, the
     * opposite default to isNotificationEnabled.
     */
    public static boolean isNotificationEnabledByService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            Method method = notificationManager.getClass().getDeclaredMethod("getService");
            method.setAccessible(true);
            Object instance = method.invoke(notificationManager);

            Method isPackageEnabledMethod = instance.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",
                    new Class[]{String.class, int.class});
            isPackageEnabledMethod.setAccessible(true);
            return (boolean) isPackageEnabledMethod.invoke(instance, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

}
