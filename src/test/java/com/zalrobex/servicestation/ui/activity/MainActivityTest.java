/*
 * Robolectric tests of MainActivity against the Backend helper. Each test logs in through
 * SeededLogin, builds the activity with an ActivityController, and calls Backend.settle. It then
 * checks tab switching and status-bar colours, the tab badge, the back-key exit, location
 * reporting, and the forced return to login when the same account has logged in on another device.
 * Backend is started once before the class and stopped after it. The controller field carries each
 * test's activity to close(), which shuts the Screens socket and destroys the activity. tabBadge
 * and shownTab read the view tree and the fragment manager.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.event.LocationEvent;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.ui.fragment.AccOrderFragment;
import com.zalrobex.servicestation.ui.fragment.MineFragment;
import com.zalrobex.servicestation.ui.fragment.ReceiptFragment;
import com.zalrobex.servicestation.ui.fragment.ServiceStationFragment;
import com.zalrobex.servicestation.ui.fragment.TaskFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/** Jobs 5, 6 and 8: the main shell, the location report and the session check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open() or directly by a test; close() uses it to destroy the activity after each
     * test.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Static and run once, so all tests in the class share one backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Runs after the last test of the class.
     */
    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Builds the activity through create, start and resume. The Backend.settle(2000) call comes
     * before the activity is returned, so a caller's checks on loaded data come after it.
     */
    private MainActivity open(String phone) throws Exception {
        // The login is stored before the activity is built, so it is in place when setup runs the
        // lifecycle.
        SeededLogin.as(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle(2000);
        return controller.get();
    }

    @After
    public void close() {
        // Closes the socket Screens holds, so it does not carry over into the next test.
        Screens.closeSocket();
        // The null check covers a test that failed before building an activity. The isDestroyed
        // check avoids destroying an activity twice.
        if (controller != null && !controller.get().isDestroyed()) controller.destroy();
    }

    /** The text of the badge on top of the tab bar (the last one added over ll_inner). */
    private static String tabBadge(MainActivity main) {
        // The badge views are siblings of ll_inner in its parent, and the badge shown is taken to
        // be the parent's last child.
        ViewGroup holder = (ViewGroup) main.findViewById(R.id.ll_inner).getParent();
        View top = holder.getChildAt(holder.getChildCount() - 1);
        // Returns null when the last child is not a BadgeView or is not visible, so a missing
        // badge and a hidden one both fail an equality check against text.
        return top instanceof BadgeView && top.getVisibility() == View.VISIBLE ? ((BadgeView) top).getText().toString() : null;
    }

    /**
     * Checks every fragment in the support fragment manager. It keeps the class of the last one
     * that is added, not hidden and placed in layFrame, and returns null when no fragment
     * qualifies.
     */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.layFrame) shown = f.getClass();
        return shown;
    }

    @Test
    public void tabsShowTheirFragmentsAndColours() throws Exception {
        MainActivity main = open("13800000001");
        // Each row holds a tab view id, the fragment class expected in layFrame and the expected
        // status-bar colour. Only the mine tab uses #2C6EF2; the other four use #1A5CE8.
        Object[][] tabs = {{R.id.rl_task, TaskFragment.class, "#1A5CE8"}, {R.id.rl_accOrder, ReceiptFragment.class, "#1A5CE8"},
                {R.id.rl_station, ServiceStationFragment.class, "#1A5CE8"}, {R.id.rl_mine, MineFragment.class, "#2C6EF2"},
                {R.id.rl_order, AccOrderFragment.class, "#1A5CE8"}};
        for (Object[] tab : tabs) {
            // Tabs are clicked in the table's order, so each check also covers switching away from
            // the tab before it.
            main.findViewById((Integer) tab[0]).performClick();
            Backend.settle(300);
            assertEquals(tab[1], shownTab(main));
            // Color.parseColor turns the hex string into the int that the window reports.
            assertEquals(Color.parseColor((String) tab[2]), main.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void homeCountAndLaterCountShowOnTheTabBadge() throws Exception {
        MainActivity main = open("13800000001");
        // Asks the backend directly for eid 1's home data, so the expected badge text comes from
        // the data the activity loaded at start-up.
        JsonObject home = Backend.call("home", Collections.singletonMap("eid", (Object) 1)).getAsJsonObject("data");
        assertEquals(home.get("teskNum").getAsString(), tabBadge(main));
        // A LoginStatusEvent carrying "7" must replace the badge text. Idling the main looper runs
        // anything the event queued there before the check.
        EventBus.getDefault().post(new LoginStatusEvent(true, "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", tabBadge(main));
        ViewGroup holder = (ViewGroup) main.findViewById(R.id.ll_inner).getParent();
        // Counts every BadgeView child. A second count must update the existing badge, not add
        // another one on top.
        int badges = 0;
        for (int i = 0; i < holder.getChildCount(); i++) if (holder.getChildAt(i) instanceof BadgeView) badges++;
        assertEquals("one badge, set again", 1, badges);
    }

    @Test
    public void backTwiceWithin10sLeaves() throws Exception {
        MainActivity main = open("13800000001");
        // A storage permission request that was cancelled answers with empty arrays.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("授权失败,请去设置打开权限", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the exit hint and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after the first falls inside the exit window, so the activity
        // finishes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    public static class Fixes {
        /**
         * Filled on the thread EventBus delivers on, and read only after the subscriber is
         * unregistered.
         */
        final List<LocationEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LocationEvent event) {
            events.add(event);
        }
    }

    @Test
    public void locationFixIsStoredSentAndPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before open(), so the activity starts with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open("13800000002");
        Fixes fixes = new Fixes();
        // Registered after open(), so only events caused by the simulated location below are
        // recorded.
        EventBus.getDefault().register(fixes);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9163);
        fix.setLongitude(116.4105);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the location to the shadow LocationManager's listeners. logDuring
        // returns the backend log gathered around that action, with 1000 as its wait.
        String log = Backend.logDuring(() -> shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix), 1000);
        // EventBus.getDefault() is shared by all tests, so the subscriber is removed at once to
        // stop it collecting events later.
        EventBus.getDefault().unregister(fixes);
        // The preferences hold strings, so 39.9163 and 116.4105 must come back in exactly that
        // decimal form.
        assertEquals("39.9163", PreferenceUtils2.getLocationLat());
        assertEquals("116.4105", PreferenceUtils2.getLocationLon());
        // Captures the JSON the backend logged after "location <- ". The greedy .* cannot cross a
        // newline, so it ends at the last closing brace on that line.
        Matcher sent = Pattern.compile("location <- (\\{.*})").matcher(log);
        assertTrue(sent.find());
        JsonObject q = new JsonParser().parse(sent.group(1)).getAsJsonObject();
        assertEquals(39.9163, q.get("latitude").getAsDouble(), 1e-9);
        assertEquals(116.4105, q.get("longitude").getAsDouble(), 1e-9);
        // eid 2 is expected for the account logged in for this test.
        assertEquals(2, q.get("eid").getAsInt());
        // Exactly one event is expected, so a second post for the same location would fail here.
        assertEquals(1, fixes.events.size());
        assertEquals(39.9163, fixes.events.get(0).location.getLatitude(), 1e-9);
    }

    @Test
    public void loggedOnElsewhereLogsOutToLoginWithType1() throws Exception {
        SeededLogin.as("13800000005");
        // A second login to the same account with a different deviceId, sent straight to the
        // backend, makes the session stored just before it stale.
        Map<String, Object> other = new HashMap<>();
        other.put("mobile", "13800000005");
        other.put("pwd", "123456");
        other.put("deviceId", "another-phone");
        Backend.call("login", other);
        // Built here instead of through open(), because the other login has to happen between
        // storing the session and starting the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle(2000);
        // The activity must start LoginActivity with type 1, clear the stored login to an empty
        // string and finish itself.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("", PreferenceUtils2.getLoginInfo());
        assertTrue(controller.get().isFinishing());
    }
}
