package com.zalrobex.servicestation.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalrobex.servicestation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a notification opens what its content says (a new order's: NewOrderNotificationTest). */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    private static Notification show(String title, String content, String oid) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationUtils.showNotification(app, title, content, oid);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationUtils.notificationId);
    }

    @Test
    public void repairMessageOpensHome() {
        Notification repair = show("维修消息提醒", "repaire", "");
        assertEquals("维修消息提醒", shadowOf(repair).getContentTitle());
        assertEquals(MainActivity.class.getName(), shadowOf(repair.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
