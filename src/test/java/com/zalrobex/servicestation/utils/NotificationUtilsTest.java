package com.zalrobex.servicestation.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a notification opens what its content says. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    private static Notification show(String title, String content, String oid) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationUtils.showNotification(app, title, content, oid);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationUtils.notificationId);
    }

    @Test
    public void transferredOrderOpensItAndRepairMessageOpensHome() {
        Notification order = show("新工单提醒", "cInfo", "3");
        assertEquals("新工单提醒", shadowOf(order).getContentTitle());
        Intent opens = shadowOf(order.contentIntent).getSavedIntent();
        assertEquals(HandelOrderActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(3, opens.getIntExtra("orderId", 0));

        Notification repair = show("维修消息提醒", "repaire", "");
        assertEquals("维修消息提醒", shadowOf(repair).getContentTitle());
        assertEquals(MainActivity.class.getName(), shadowOf(repair.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
