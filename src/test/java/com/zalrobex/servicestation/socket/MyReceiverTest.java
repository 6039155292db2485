/*
 * Sends MyReceiver's two actions as broadcasts limited to this package and checks what each one
 * starts. broadcast sends the intent, idles the main looper so the receiver runs, and returns the
 * next activity started on the application, so each call consumes one start. The destroy action
 * starts PushService again. The update action brings MainActivity forward with single-top while
 * the app is listed as running, and launches SplashActivity in a new task once the list of running
 * processes is empty.
 */
package com.zalrobex.servicestation.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 28: MyReceiver's two broadcasts, as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent broadcast(String action) {
        // setPackage keeps delivery inside this app, where the manifest registers the receiver.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void destroyRestartsThePushService() {
        broadcast("com.zalrobex.servicestation.destroy");
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void updateBringsMainBackOrLaunchesTheApp() {
        Intent main = broadcast("com.zalrobex.servicetation.updatemsg");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // An empty list of running processes makes the receiver treat the app as not running,
        // which is what leads to the launch path.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        Intent launch = broadcast("com.zalrobex.servicetation.updatemsg");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
