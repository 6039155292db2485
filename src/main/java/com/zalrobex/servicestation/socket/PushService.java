/*
 * A background service that keeps the socket connection alive. It registers on EventBus in
 * onCreate and unregisters in onDestroy. In between, each ReconnectEvent triggers
 * SocketClient.connectSocket on a worker thread. The system is asked to restart the service if it
 * is killed, and binding hands out a LocalBinder.
 */
package com.zalrobex.servicestation.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalrobex.servicestation.event.ReconnectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushService extends Service {
    private String logTag = "PushService";

    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard skips registration when this instance is already registered, since EventBus
        // throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReconnectEvent event) {
        // The subscriber is delivered on the main thread, so each event starts a new thread to run
        // connectSocket away from it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SocketClient.connectSocket();
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent and
        // flags are not read.
        return Service.START_STICKY;
    }

    public class LocalBinder extends Binder {
        /**
         * 不做任何操作
         */
        public void keepAlive() {
        }

    }
}
