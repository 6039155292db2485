package com.zalrobex.servicestation.socket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.activity.ReceiptActivityTest;
import com.zalrobex.servicestation.ui.fragment.AlarmOrderFragment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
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
    private PushService push;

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
        WebSocket before = SocketClient.socket;
        push = SeededLogin.as("13800000002");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Backend.settle(3000);
        assertNotNull("home loaded and PushService connected the socket", SocketClient.socket);
        assertNotSame(before, SocketClient.socket);
    }

    @After
    public void dropSocket() {
        Screens.closeSocket();
        controller.destroy();
        push.onDestroy();
    }

    private static Notification latestNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NotificationUtils.notificationId);
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void transferToThisEngineerShowsNewOrderNotification() throws Exception {
        Map<String, Object> slip = new HashMap<>();
        slip.put("eid", 1);
        slip.put("oid", 4);
        slip.put("teid", 2);
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        assertEquals(200, Backend.call("slipOrder", slip).get("type").getAsInt());
        Backend.settle(1500);
        EventBus.getDefault().unregister(refreshes);
        assertEquals("新工单提醒", title(latestNotification()));
        assertEquals(1, refreshes.count);
    }

    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(TransferSuccessEvent event) {
            count++;
        }
    }

    @Test
    public void newRepairOrderShowsRepairNotification() throws Exception {
        Request form = new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                .post(new FormBody.Builder().add("type", "1").add("phone", "13900000002")
                        .add("name", "电脑维修").add("content", "无法开机").build()).build();
        try (Response response = new OkHttpClient().newCall(form).execute()) {
            assertEquals(200, response.code());
        }
        Backend.settle(1500);
        assertEquals("维修消息提醒", title(latestNotification()));
    }

    @Test
    public void logonElsewhereLogsOutToLoginWithType1() throws Exception {
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + Backend.WS + "/ws").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(SocketMessages.buildLogonMessage("13800000002"));
            }
        });
        Backend.settle(1500);
        other.cancel();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("", PreferenceUtils2.getLoginInfo());
        assertTrue(main.isFinishing());
    }

    @Test
    public void closedSocketReconnectsAndLogsOnAgain() throws Exception {
        WebSocket first = SocketClient.socket;
        first.close(1000, "bye");
        Backend.settle(2000);
        assertNotSame(first, SocketClient.socket);
        Map<String, Object> slip = new HashMap<>();
        slip.put("eid", 1);
        slip.put("oid", 6);
        slip.put("teid", 2);
        Backend.call("slipOrder", slip);
        Backend.settle(1500);
        assertEquals("新工单提醒", title(latestNotification()));
    }

    /** Job 14: after 接单 in the order hall, home sends the position and the acceptance on the socket. */
    @Test
    public void takingAnOrderMakesHomeSendLocationAndAcceptance() throws Exception {
        ReceiptActivity hall = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        Backend.settle(1500);
        String log = Backend.logDuring(() -> ReceiptActivityTest.list(hall, AlarmOrderFragment.class).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.tv_receipt).performClick(), 3000);
        JsonObject location = null, accepted = null;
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

    /** Job 7: a minute after the socket opens, it sends its heartbeat (a real-time timer). */
    @Test
    public void heartbeatFollowsTheLogon() throws Exception {
        String log = Backend.logDuring(() -> { }, 61000);
        // Timers of earlier tests' connections may send theirs too: look for this engineer's.
        Matcher sent = Pattern.compile("ws <- (\\{.*\"HeartBeat\".*})").matcher(log);
        boolean mine = false;
        while (sent.find()) {
            mine |= new JsonParser().parse(sent.group(1)).getAsJsonObject().get("from").getAsString().equals("13800000002");
        }
        assertTrue(log, mine);
    }
}
