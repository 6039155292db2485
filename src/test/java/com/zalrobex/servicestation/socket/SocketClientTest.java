/*
 * Exercises the push socket end to end against the local Backend, started once for the class and
 * stopped after it. Before each test a seeded engineer logs in and MainActivity is set up; after a
 * wait, the static SocketClient.socket must hold a new connection. After each test the socket is
 * closed and the activity destroyed, so the next test's connection is a new one. Tests trigger
 * server events through Backend.call, plain HTTP or a second WebSocket, wait with Backend.settle,
 * and then check notifications, started activities, EventBus events or the socket traffic that
 * Backend.logDuring captures.
 */
package com.zalrobex.servicestation.socket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivityTest;
import com.zalrobex.servicestation.ui.activity.ReceiptActivityTest;
import com.zalrobex.servicestation.ui.fragment.AlarmOrderFragment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.event.ReconnectEvent;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.utils.NotificationUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Job 7: the push socket, connected once home has loaded, and what each push does. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    @Before
    public void logInAndOpenMain() throws Exception {
        // Kept so the check below proves that setup opened a fresh connection instead of keeping
        // one from an earlier test.
        WebSocket before = SocketClient.socket;
        SeededLogin.as("13800000002");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Gives home time to load and PushService time to connect before the socket is checked.
        Backend.settle(3000);
        assertNotNull("home loaded and PushService connected the socket", SocketClient.socket);
        assertNotSame(before, SocketClient.socket);
    }

    @After
    public void dropSocket() {
        // Dropping the socket here is what lets the next setup see a different connection.
        Screens.closeSocket();
        controller.destroy();
    }

    private static Notification latestNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again under the same id replaces an earlier notification, so the one under
        // NotificationUtils.notificationId is the latest.
        return shadowOf(nm).getNotification(NotificationUtils.notificationId);
    }

    private static String title(Notification n) {
        // The builder stores the title in the notification's extras under EXTRA_TITLE.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void transferToThisEngineerShowsNewOrderNotification() throws Exception {
        // Transfer slip: order 4 moves from engineer 1 to engineer 2 (teid), the engineer logged
        // in for these tests.
        Map<String, Object> slip = new HashMap<>();
        slip.put("eid", 1);
        slip.put("oid", 4);
        slip.put("teid", 2);
        Refreshes refreshes = new Refreshes();
        // Registered only around the transfer, so the count holds exactly the events that this
        // push caused.
        EventBus.getDefault().register(refreshes);
        assertEquals(200, Backend.call("slipOrder", slip).get("type").getAsInt());
        Backend.settle(1500);
        EventBus.getDefault().unregister(refreshes);
        assertEquals("新工单提醒", title(latestNotification()));
        assertEquals(1, refreshes.count);
    }

    /**
     * Counts TransferSuccessEvent posts while registered with EventBus.
     */
    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(TransferSuccessEvent event) {
            count++;
        }
    }

    @Test
    public void newRepairOrderShowsRepairNotification() throws Exception {
        // Posts a new repair order over HTTP as an outside client would; it has to reach this
        // engineer as a push.
        Request form = new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                .post(new FormBody.Builder().add("type", "1").add("phone", "13900000002")
                        .add("name", "电脑维修").add("content", "无法开机").build()).build();
        try (Response response = new OkHttpClient().newCall(form).execute()) {
            assertEquals(200, response.code());
        }
        Backend.settle(1500);
        Notification repair = latestNotification();
        assertEquals("维修消息提醒", title(repair));
        // The repair notification's tap intent must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(repair.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void logonElsewhereLogsOutToLoginWithType1() throws Exception {
        // A second client that logs on with the same phone is what pushes the app's own connection
        // out.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + Backend.WS + "/ws").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(SocketMessages.buildLogonMessage("13800000002"));
            }
        });
        Backend.settle(1500);
        // Cancelled after the wait so this extra connection does not linger into later tests.
        other.cancel();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with extra type 1, the stored login info is emptied and home
        // finishes.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("", PreferenceUtils2.getLoginInfo());
        assertTrue(main.isFinishing());
    }

    /** A closed socket reconnects at once; a failed one on the next reconnect event (home's data). */
    @Test
    public void closedOrFailedSocketReconnectsAndLogsOnAgain() throws Exception {
        WebSocket first = SocketClient.socket;
        // A clean close is followed by a reconnect with no event, so waiting is enough.
        first.close(1000, "bye");
        Backend.settle(2000);
        assertNotSame(first, SocketClient.socket);
        WebSocket second = SocketClient.socket;
        // cancel drops the connection abruptly; that case reconnects only when a ReconnectEvent is
        // posted.
        second.cancel();
        Backend.settle(500);
        EventBus.getDefault().post(new ReconnectEvent());
        Backend.settle(2000);
        assertNotSame(second, SocketClient.socket);
        // A transfer after both reconnects checks that the new connection is logged on and still
        // receives pushes.
        Map<String, Object> slip = new HashMap<>();
        slip.put("eid", 1);
        slip.put("oid", 6);
        slip.put("teid", 2);
        Backend.call("slipOrder", slip);
        Backend.settle(1500);
        assertEquals("新工单提醒", title(latestNotification()));

        // The server closes the connection (a restart): once it is back, a reconnect event logs on again.
        Backend.stop();
        Backend.settle(1000);
        Backend.start();
        // logDuring runs the action and returns what the backend logged within the given
        // milliseconds, so the logon can be searched for in it.
        String log = Backend.logDuring(() -> EventBus.getDefault().post(new ReconnectEvent()), 2000);
        assertTrue(log, log.contains("\"type\":\"logon\""));
    }

    /**
     * Job 14: 接单 in the order hall makes the order this engineer's and opens its handling screen once
     * (a second tap does nothing more); home then sends the position and the acceptance on the socket.
     */
    @Test
    public void takingAnOrderOpensHandlingAndHomeSendsLocationAndAcceptance() throws Exception {
        // The hall opens while the home set up before the test is still alive; home is the one
        // that sends the location and acceptance messages.
        ReceiptActivity hall = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        Backend.settle(1500);
        // Drains the queue of started activities so the checks after the taps see only what the
        // taps started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what home started before (its storage permission request)
        }
        // Order 2 is the only alarm order; its row shows type, number, event, community and
        // address.
        RecyclerView alarms = ReceiptActivityTest.list(hall, AlarmOrderFragment.class);
        assertEquals(1, alarms.getAdapter().getItemCount());
        View row = alarms.getLayoutManager().findViewByPosition(0);
        assertEquals("警1", ReceiptActivityTest.text(row, R.id.tv_type));
        assertEquals("2", ReceiptActivityTest.text(row, R.id.tv_orderNum));
        assertEquals("门磁报警", ReceiptActivityTest.text(row, R.id.tv_eventType));
        assertEquals("翠园小区", ReceiptActivityTest.text(row, R.id.tv_community));
        assertEquals("翠园小区5号楼1单元302", ReceiptActivityTest.text(row, R.id.tv_address));
        // Two taps in a row: the null after the first started activity shows that only one
        // handling screen opened.
        String log = Backend.logDuring(() -> {
            row.findViewById(R.id.tv_receipt).performClick();
            row.findViewById(R.id.tv_receipt).performClick();
        }, 3000);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(HandelOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("orderId", 0));
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
        // The backend now has order 2 in state 3, held by engineer 2, with three time entries.
        JsonObject order = HandelOrderActivityTest.order(2);
        assertEquals(3, order.get("state").getAsInt());
        assertEquals(2, order.get("t_engineer_id").getAsInt());
        assertEquals(3, order.getAsJsonArray("tworkOderTimes").size());
        assertTrue(ShadowToast.showedToast("已通知孙丽：工单2已由李强受理"));
        assertEquals(0, ReceiptActivityTest.list(hall, AlarmOrderFragment.class).getAdapter().getItemCount());
        // With the list empty, the fragment shows its empty-state image.
        assertEquals(View.VISIBLE, hall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_iv).getVisibility());
        JsonObject location = null, accepted = null;
        // Each "ws <- " line carries a JSON message the app sent; the loop keeps the last location
        // content and the last order object it finds.
        Matcher sent = Pattern.compile("ws <- (\\{.*})").matcher(log);
        while (sent.find()) {
            JsonObject msg = new JsonParser().parse(sent.group(1)).getAsJsonObject();
            if (msg.has("location")) location = msg.getAsJsonObject("location").getAsJsonObject("content");
            if (msg.has("order")) accepted = msg.getAsJsonObject("order");
        }
        assertEquals(2, location.get("oid").getAsInt());
        assertEquals(2, location.get("eid").getAsInt());
        assertEquals(2, accepted.get("oid").getAsInt());
        assertEquals("李强", accepted.get("name").getAsString());
    }

    /** Job 7: back on home from another screen, the running PushService's connection logs on again. */
    @Test
    public void returningHomeLogsOnAgainOnTheOpenConnection() throws Exception {
        WebSocket open = SocketClient.socket;
        // Leaving home and coming back through pause, stop, restart and resume must send a logon
        // on the existing socket without opening a new one.
        String log = Backend.logDuring(() -> controller.pause().stop().restart().resume(), 2000);
        assertTrue(log, log.contains("ws <- {\"type\":\"logon\""));
        // Message bodies may appear only in the backend's log, never in the Android log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("message text stays out of the device log", item.msg.contains("\"type\":\"logon\""));
        }
        assertFalse(log, log.contains("ws open"));
        assertSame(open, SocketClient.socket);
        assertFalse(main.isFinishing());
    }

    /** Job 7: a minute after the socket opens, it sends its heartbeat, and again each minute (a real-time timer). */
    @Test
    public void heartbeatFollowsTheLogonEveryMinute() throws Exception {
        // Just over a minute covers the first heartbeat after the logon; the second window covers
        // the heartbeat of the following minute.
        String first = Backend.logDuring(() -> { }, 61000);
        String second = Backend.logDuring(() -> { }, 60000);
        assertTrue(first, heartbeatOf("13800000002", first));
        // Earlier tests' connections were opened before this one, so no timer of theirs is due now.
        assertTrue(second, heartbeatOf("13800000002", second));
    }

    /**
     * True if any heartbeat in the log comes from the given engineer; heartbeats of other
     * connections in the same window are ignored.
     */
    private static boolean heartbeatOf(String engineer, String log) {
        Matcher sent = Pattern.compile("ws <- (\\{.*\"HeartBeat\".*})").matcher(log);
        boolean mine = false;
        while (sent.find()) {
            mine |= new JsonParser().parse(sent.group(1)).getAsJsonObject().get("from").getAsString().equals(engineer);
        }
        return mine;
    }
}
