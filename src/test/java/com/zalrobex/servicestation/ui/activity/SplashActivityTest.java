/*
 * Tests the splash screen's update check, with the local backend serving the version info and the
 * APK over HTTP. Each case builds the splash activity, lets the backend's reply settle, and acts
 * on the newest dialog. Cancel leads to login, and confirm downloads the APK into the download
 * directory and starts an install intent. A refused install permission leads to the
 * unknown-sources settings, and the download starts on return. Other cases raise the installed
 * version code so no dialog appears, and call the presenter's update-text loader directly with a
 * reachable and an unreachable URL.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.splash.SplashPresenter;
import com.zalrobex.servicestation.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Job 2: the update check on the splash screen (no saved login, network up). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    private static SplashActivity splash() throws Exception {
        // Builds through resume, then waits for the update check's reply so its dialog already
        // exists when the caller looks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.settle(1000);
        return splash;
    }

    private static void grantStorage() throws Exception {
        // Storage permission is granted so the download can write the APK into the download
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots of an earlier test's storage in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed; clearing it makes the next
        // file URI rebuild its roots from this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static TextView dialogText(AlertDialog dialog, int id) {
        // The update dialog uses its own layout, so its texts and buttons are found by id.
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void newerVersionShowsDialogAndCancelOpensLogin() throws Exception {
        SplashActivity splash = splash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新的版本", dialogText(dialog, R.id.my_dialog_content).getText().toString());
        assertEquals("1. 工单详情显示电子签名\n2. 修复若干问题", dialogText(dialog, R.id.my_dialog_tip).getText().toString());
        dialogText(dialog, R.id.my_dialog_cancel).performClick();
        // The move to login is delayed on the main looper, so 3 seconds of fake time are run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmWithPermissionsDownloadsApkAndOpensInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reporting that package installs may be requested lets confirm go straight to the
        // download without visiting settings.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        grantStorage();
        SplashActivity splash = splash();
        dialogText((AlertDialog) ShadowDialog.getLatestDialog(), R.id.my_dialog_ok).performClick();
        Backend.settle(1500);
        byte[] served;
        // The APK is fetched again directly from the backend's HTTP port, so the saved file can be
        // compared with it byte for byte.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + Backend.HTTP + "/picture/apk/engineer-2.0.0.apk").build()).execute()) {
            served = r.body().bytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(FileUtils.getDownloadDirectory(), "示例应用.apk").toPath()));
        // The installer is started from the application context, so the started intent is read
        // from the application's shadow.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void withoutInstallPermissionSettingsOpenAndTheDownloadStartsOnReturn() throws Exception {
        // This time package installs may not be requested, which sends confirm through the
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        grantStorage();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.settle(1000);
        dialogText((AlertDialog) ShadowDialog.getLatestDialog(), R.id.my_dialog_ok).performClick();
        Backend.settle(500);
        // The install permission is refused in its prompt.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered straight to the fragment that the RxPermissions library adds
        // under its tag, which is where the prompt's answer would arrive.
        controller.get().getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Backend.settle(500);
        // After the denial, the screen opens the unknown-sources settings page and waits for its
        // result.
        Intent settings = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Clearing the dialog record means the count below only covers dialogs shown after
        // returning from settings.
        ShadowDialog.reset();
        controller.pause().stop();
        // The result from settings is delivered while the screen is stopped, and it is a cancel
        // even though the package manager still refuses installs.
        shadowOf(controller.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        Backend.settle(1000);
        // The single dialog since the reset is the progress dialog, so returning to the screen
        // must not offer the update again.
        assertEquals("no second update offer", 1, ShadowDialog.getShownDialogs().size());
        assertEquals("正在下载...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void noNewerVersionGoesOnToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Raising the installed version code to 200 makes the served version no newer, so no
        // update dialog is shown.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 200;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.settle(1000);
        SplashActivity splash = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        // Leaving and returning inside the delay must not schedule a second move to login.
        controller.pause().stop().restart().start().resume();   // left and came back within the 2 s
        Backend.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login intent carries the "skip" extra with the value "2" on this path.
        assertEquals("2", next.getStringExtra("skip"));
        // A second read finding nothing shows login was started only once despite the resume.
        assertNull("opened once", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateTextFileShowsTheSameDialogOrGoesOnToLoginWhenUnreachable() throws Exception {
        SplashActivity splash = splash();
        // Dismissing the first dialog means a showing dialog below can only come from the
        // presenter call.
        ShadowDialog.getLatestDialog().dismiss();
        // A fresh presenter bound to the same activity loads the update text on its own, outside
        // the screen's start-up flow.
        new SplashPresenter(splash).loadUpdateTxt(splash);
        Backend.settle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog == null || !dialog.isShowing());
        assertEquals("发现新的版本", dialogText(dialog, R.id.my_dialog_content).getText().toString());
        assertEquals("1. 工单详情显示电子签名\n2. 修复若干问题", dialogText(dialog, R.id.my_dialog_tip).getText().toString());

        String updateUrl = ServerConfig.updateUrl;
        // updateUrl is a static field, so it is pointed at a file the backend does not serve and
        // restored in finally, so later tests see the original even if the call throws.
        ServerConfig.updateUrl = "http://127.0.0.1:" + Backend.HTTP + "/picture/none.txt";
        try {
            new SplashPresenter(splash).loadUpdateTxt(splash);
            Backend.settle(3000);
        } finally {
            ServerConfig.updateUrl = updateUrl;
        }
        assertEquals("获取更新信息失败", ShadowToast.getTextOfLatestToast());
        // When the update text cannot be fetched, the screen toasts the failure and still moves on
        // to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
