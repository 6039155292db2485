/*
 * Keeps one process-wide OkHttp WebSocket in static fields and turns server messages into
 * notifications and EventBus events. connectSocket builds a client and opens the socket. The
 * MessageListener then logs on and starts a heartbeat in onOpen, and onMessage strips, decrypts
 * and parses each text frame, then dispatches on its type. On close, the client is cleared and
 * reconnected at once if the network is up. On failure, the client is only cleared, so the next
 * connectSocket call, such as PushService's on a ReconnectEvent, builds a fresh one.
 */
package com.zalrobex.servicestation.socket;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.lidroid.xutils.util.c;
import com.zalrobex.servicestation.bean.socketbean.RemindMsgSocket;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.event.LogoutEvent;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.utils.CryptoUtil;
import com.zalrobex.servicestation.utils.JsonUtils;
import com.zalrobex.servicestation.utils.NetworkUtils;
import com.zalrobex.servicestation.utils.NotificationUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket客户端
 */

public class SocketClient {
    /**
     * Null until the first onOpen; after that it holds the most recently opened connection.
     */
    public static WebSocket socket;
    /**
     * A non-null value is connectSocket's only guard against starting a second connection.
     */
    public static OkHttpClient client;
    /**
     * This is fixed JSON text. The logon that onOpen sends is a local variable of the same name
     * built by SocketMessages, not this field.
     */
    public static String logonMessage = "{\"wstype\":\"logon\",\"type\":\"logon\",\"time\":" +
            "\"2018-07-07 05:53:56\"," +
            "\"version\":\"1.0\",\"from\":\"10000000000\",\"fname\":\"10000000000\",\"to\":" +
            "\"logon\",\"tname\":\"logon\"," +
            "\"logon\":{\"name\":\"admin\",\"type\":\"add\",\"uid\":\"10000000000\",\"token\":" +
            "\"system\"}}";

    public static String infoMessage = "{\"wstype\":\"info\",\"type\":\"info\",\"time\":\"2018-08-17T05:49:33" +
            ".616Z\",\"version\":\"1.0\",\"from\":\"admin\",\"fname\":\"admin\",\"to\":\"QQQ\",\"tname\":" +
            "\"QQQ\",\"info\":{\"content\":\"hello\"}}";

    public static String ctiMessage = "{\"wstype\":\"info\",\"type\":\"info\",\"time\":\"2018-08-18T07:39" +
            ":16.213Z" +
            "\"" + ",\"version\":\"1.0\",\"from\":\"10000000000\",\"tname\":\"CTI\",\"to\":\"CTI\",\"info\":" +
            "{\"content\":\"hello\"}}";

    /**
     * Builds the client and opens the socket only while client is null. Otherwise it returns the
     * existing client without reconnecting, so forcing a new connection means clearing client
     * first, as onClosed and onFailure do.
     */
    public static OkHttpClient connectSocket() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            Request request = new Request.Builder().url(ServerConfig.socketUrl).build();
            // The listener is created after client is assigned, so its owner field captures this
            // new client.
            MessageListener messageListener = new MessageListener();
            client.newWebSocket(request, messageListener);
            // After shutdown this client's executor takes no new tasks, so a later connection goes
            // through a freshly built client.
            client.dispatcher().executorService().shutdown();
        }
        return client;
    }

    private final static class MessageListener extends WebSocketListener {
        // The client this connection was opened with, so that only its own failure clears client.
        private final OkHttpClient owner = client;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Stored statically for the app's senders. It is replaced on every open.
            socket = webSocket;

            //向服务器发送文本消息
            String logonMessage = SocketMessages.buildLogonMessage(PreferenceUtils2.getUsername());
            // The logon is sent immediately on open, before the first heartbeat, which waits 60 s.
            socket.send(logonMessage);
            Log.e("socket", "连接成功！");

            final String heartbeatMessage = SocketMessages.buildHeartBeatMessage(PreferenceUtils2.getUsername());
            // A new Timer is made per open. It sends on this connection every 60 s and stops once
            // a send fails because this connection has closed.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!webSocket.send(heartbeatMessage)) {
                        timer.cancel();
                    }
                }
            };
            timer.schedule(timerTask, 60000, 60000);// 每60秒发送一次心跳消息
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Log.e("socket", "receive bytes:" + bytes.hex());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            Log.e("socket", "receive text:" + text);
            // Any prefix up to the first ']' is cut off, so "[t]{...}" becomes "{...}".
            if (text.startsWith("[")) {
                text = text.substring(text.indexOf("]") + 1);
            }
            try {
                JSONObject jsonObject = new JSONObject(text);
                String data;
                // Frames without a data field are dropped here and never reach the type dispatch.
                if (jsonObject.has("data")) {
                    data = jsonObject.getString("data");

                } else {
                    return;
                }

                // data 字段为加密内容，解密后再解析
                data = CryptoUtil.decrypt(data);
                c.b(data);
                text = new JSONObject(data).toString();
            } catch (JSONException e) {
                // A JSONException, from either the frame or the decrypted data, leaves text as the
                // stripped frame, which is then parsed below as it is.
                e.printStackTrace();
            }

            RemindMsgSocket remindMsgSocket;
            try {
                // A frame that Gson cannot map is dropped after logging the stack trace.
                remindMsgSocket = JsonUtils.fromJson(text, RemindMsgSocket.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return;
            }
            // Types other than the three below fall through the switch with no effect.
            if (remindMsgSocket != null)
                switch (remindMsgSocket.getType()) {
                    case "cInfo":
                        // A cInfo message is acted on only when its t_engineer_id equals the
                        // stored user id; messages for other engineers are ignored.
                        if (PreferenceUtils2.getUserId().equals(remindMsgSocket.getCInfo()
                                .getT_engineer_id())) {
                            NotificationUtils.showNotification(BaseApplication.getAppContext(),
                                    "新工单提醒", "cInfo",
                                    remindMsgSocket.getCInfo().getOid());

                            EventBus.getDefault().post(new TransferSuccessEvent(true));
                        }
                        break;
                    case "repaire":
                        // A repaire notification carries an empty id and, unlike cInfo, is shown
                        // to every user regardless of engineer.
                        NotificationUtils.showNotification(BaseApplication
                                .getAppContext(), "维修消息提醒",
                                "repaire", "");
                        EventBus.getDefault().post(new TransferSuccessEvent(true));
                        EventBus.getDefault().post(new RefreshEvent2(true));

                        break;
                    case "logout":
                        // A logout message is only forwarded as a LogoutEvent; this listener takes
                        // no other step.
                        EventBus.getDefault().post(new LogoutEvent());
                        break;
                }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.e("socket", "closed:" + reason);
            // With no network, client is left set, so a later connectSocket returns it without
            // opening a socket until onFailure or another onClosed clears it.
            if (NetworkUtils.isNetworkConnected()) {
                client = null;
                connectSocket();
            } else {
                ToastUtils.showToast("网络异常，将无法获取消息");
            }
            // Posted on both branches, after any reconnect has already been started.
            EventBus.getDefault().post(new LoginStatusEvent("1"));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.e("socket", "closing:" + reason);
            // Answers the server's close, so that onClosed follows and reconnects.
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Log.e("socket", "failure:" + t.getMessage());
            // Cleared, while this connection's client is still the current one, so that the next
            // reconnect event connects again.
            if (client == owner) {
                client = null;
            }
        }
    }
}
