/*
 * Drives LoginActivity under Robolectric against the Backend server: the login helper builds the
 * screen, types a phone number and password, clicks login and settles. The tests check that a
 * valid login opens MainActivity and stores the login info, user id, head icon and token in
 * PreferenceUtils2. They also check that a refused password or a failed field check toasts, leaves
 * the button idle and starts nothing. The rest covers the other-device dialog shown for type 1,
 * and the forgot-password link.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.testpackage.LoginButton;
import com.zalrobex.servicestation.utils.PreferenceUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Builds a fresh screen on every call, so the cases in a loop do not share field text or
     * toasts from an earlier screen; 1500 ms lets the login request finish.
     */
    private LoginActivity login(String phone, String pwd) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(pwd);
        activity.findViewById(R.id.btnLogin).performClick();
        Backend.settle(1500);
        return activity;
    }

    @Test
    public void seededEngineerLogsInAndOpensMain() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001,123456", PreferenceUtils2.getLoginInfo());
        // The login info holds the password, while the "pws" preference must not contain it in
        // plain form.
        assertFalse(PreferenceUtils.getString2(activity, "pws", "").contains("123456"));
        assertEquals("1", PreferenceUtils2.getUserId());
        assertEquals("head/1.png", PreferenceUtils2.getHeadIconUrl());
        assertFalse(PreferenceUtils2.getToken().isEmpty());
    }

    /**
     * Reads LoginButton's private running flag by reflection; the tests require it to be false
     * once a login has ended or was never sent.
     */
    private static boolean buttonRunning(LoginActivity activity) throws Exception {
        Field running = LoginButton.class.getDeclaredField("running");
        running.setAccessible(true);
        return running.getBoolean(activity.findViewById(R.id.btnLogin));
    }

    @Test
    public void wrongPasswordToastsServerMessage() throws Exception {
        LoginActivity activity = login("13800000001", "bad-password");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(buttonRunning(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A new try within the failure's delayed close keeps its own loading dialog.
        activity.showLoading();
        // 1600 ms covers the delayed close left by the failure; the dialog opened after it must
        // still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.loadingDialog.isShowing());
    }

    @Test
    public void fieldChecksToastInOrderAndSendNothing() throws Exception {
        // Each case holds a phone number, a password and the expected toast; they are ordered so
        // that each case passes all earlier checks, with a 7-digit number, an 11-digit number
        // refused by the pattern, and a blank password counted as empty.
        String[][] cases = {{"", "123456", "手机号不能为空！"}, {"1380000", "123456", "手机号11位！"},
                {"12800000001", "123456", "请输入正确的手机号!"}, {"13800000001", " ", "密码不能为空！"}};
        for (String[] c : cases) {
            LoginActivity activity = login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(buttonRunning(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void type1ShowsOtherDeviceDialogAndForgetOpensReset() {
        // The type extra equal to 1 makes the screen show the other-device dialog as soon as it
        // starts.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_content);
        assertEquals("您的账号在其他设备上登录", content.getText().toString());
        activity.findViewById(R.id.tv_forget).performClick();
        // Idle runs work posted by the click, so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
