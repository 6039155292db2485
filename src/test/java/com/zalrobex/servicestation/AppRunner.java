package com.zalrobex.servicestation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app the way the host does (the manifest's Application, then the MAIN/LAUNCHER activity;
 * bound services as ShadowRunningService says) and prints each screen it reaches: activity, visible
 * texts, dialogs and toasts. Not a test (surefire's default name patterns leave it out of `mvn test`): run it with
 * `mvn test -Dtest=AppRunner` (see README). Options (system properties):
 * run.seconds (app time to run, default 20), run.login=phone,password (typed into the login screen),
 * run.tap=text,text (each tapped once, in order, when a view showing that text is on screen: as a finger
 * would, the view showing exactly that text first, else one whose text holds it, then the nearest
 * clickable view around it; "back" presses the Back key, "launcher" starts the app again once every
 * screen has closed).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private String lastScreen = "";
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(intent);
        String login = System.getProperty("run.login", "");
        boolean loggedIn = false;
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("run.tap", "").split(",")) {
            if (!tap.isEmpty()) taps.add(tap);
        }
        long steps = Long.parseLong(System.getProperty("run.seconds", "20")) * 5;
        for (long i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = start(next);
            } else if (current != null && current.isFinishing()) {
                current = back();
            }
            if (current == null) {
                // every screen has closed: the launcher icon starts the app again in the same process
                if (!taps.isEmpty() && taps.get(0).equals("launcher")) {
                    System.out.println(">> tap " + taps.remove(0));
                    current = start(intent);
                }
                continue;
            }
            if (!loggedIn && !login.isEmpty() && current.getClass().getSimpleName().equals("LoginActivity")) {
                String[] parts = login.split(",");
                ((EditText) find(current, "et_username")).setText(parts[0]);
                ((EditText) find(current, "et_password")).setText(parts[1]);
                System.out.println(">> log in as " + parts[0]);
                find(current, "btnLogin").performClick();
                loggedIn = true;
            }
            print(current);
            if (!taps.isEmpty() && tap(current, taps.get(0))) {
                System.out.println(">> tap " + taps.remove(0));
            }
        }
    }

    private static boolean tap(Activity activity, String text) {
        if (text.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View target = null;
        for (View view : found) {
            if (!view.isShown()) continue;
            if (target == null) target = view;
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                target = view;
                break;
            }
        }
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        return target != null && target.performClick();
    }

    /** Android pauses and stops the screen that the new one covers, and destroys it if it has finished. */
    private Activity start(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
            if (screens.peek().get().isFinishing()) screens.pop().destroy();
        }
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        return screens.peek().get();
    }

    /** The current screen has finished: Android destroys it and brings back the one below, if any. */
    private Activity back() {
        screens.pop().pause().stop().destroy();
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) screens.pop().destroy();
        if (screens.isEmpty()) {
            System.out.println("== every screen closed");
            return null;
        }
        return screens.peek().restart().resume().get();
    }

    private static View find(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void print(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + ": "
                + Screens.texts(activity.getWindow().getDecorView()).toString().replace('\n', ' '));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            screen.append("\n   dialog: ").append(Screens.texts(dialog.getWindow().getDecorView()).toString().replace('\n', ' '));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            screen.append("\n   toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.println(lastScreen);
        }
    }
}
