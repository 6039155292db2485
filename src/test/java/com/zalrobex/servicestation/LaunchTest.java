/*
 * Covers the two ways SplashActivity leaves after a three-second delay. With no saved login and no
 * active network, it starts LoginActivity with skip "2". With saved login info, it posts a
 * LoginStatusEvent with socketState "1" during setup, then starts MainActivity with skip "1". The
 * clock is advanced through the main looper, so no real waiting is needed.
 */
package com.zalrobex.servicestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.SplashActivity;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithoutLoginOpensLoginWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Confirms the manifest's Application class is the one Robolectric created.
        assertEquals(BaseApplication.class, app.getClass());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing may start before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advances the main looper clock by three seconds, so delayed posts up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("skip"));
    }

    /**
     * EventBus finds subscriber methods by reflection and needs them public; states keeps
     * socketState values in the order they were posted.
     */
    public static class SocketRequests {
        final List<String> states = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginStatusEvent event) {
            states.add(event.socketState);
        }
    }

    @Test
    public void savedLoginOpensMainAndAsksForSocketLogon() {
        // Stored as "phone,password", the same form the login tests read back.
        PreferenceUtils2.setLoginInfo("13800000001,123456");
        PreferenceUtils2.setUsername("13800000001");
        // Clears a static client that another test in the same JVM may have left.
        SocketClient.client = null;
        SocketRequests requests = new SocketRequests();
        EventBus.getDefault().register(requests);
        // Registered only around setup, so states holds just the events posted while the activity
        // was created; get(0) throws if none was posted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EventBus.getDefault().unregister(requests);
        assertEquals("1", requests.states.get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("skip"));
    }
}
