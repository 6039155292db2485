/*
 * Checks that a new-order notification leads to its order. After a seeded login,
 * NotificationUtils.showNotification posts a notification, and the intent saved in its content
 * PendingIntent starts HandelOrderActivity. That screen must then show order 12 and the event type
 * the backend holds for it; the backend runs for the whole class.
 */
package com.zalrobex.servicestation.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewOrderNotificationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    @After
    public void idle() {
        // Runs any main-looper work still queued, so that it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newOrderNotificationOpensThatOrder() throws Exception {
        HandelOrderActivityTest.logIn("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        // what SocketClient does with a cInfo push for this engineer
        NotificationUtils.showNotification(app, "新工单提醒", "cInfo", "12");
        // The notification is read from the shadow of the application's NotificationManager, and
        // the first one posted is expected to be this one.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The saved intent is started directly instead of sending the PendingIntent.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        HandelOrderActivity activity = Robolectric.buildActivity(HandelOrderActivity.class, intent).setup().get();
        // Waits for the order's details to load before the views are read.
        Backend.settle(1500);
        assertEquals("12", HandelOrderActivityTest.text(activity, R.id.tv_orderNum));
        assertEquals("网络设备", HandelOrderActivityTest.text(activity, R.id.tv_eventType));
    }
}
