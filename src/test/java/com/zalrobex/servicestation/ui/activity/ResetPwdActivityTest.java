/*
 * Drives the password-reset screen under Robolectric against a backend started once for the class.
 * One case requests a code and pulls it out of the backend's log. It steps the send button's
 * countdown with the main looper's clock, submits a new password and proves it by calling the
 * backend's login directly. A second case submits a code that was never sent and expects the
 * screen to stay open. A third walks every field check in turn, reading the latest toast after
 * each click.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.zalrobex.servicestation.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/** Job 4: reset password with an SMS code, and the screen's field checks. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Sets all four fields on every call, and passing "" clears a field, so each call replaces the
     * whole form rather than adding to what the last call left.
     */
    private static void fill(ResetPwdActivity a, String phone, String code, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_msgCode)).setText(code);
        ((EditText) a.findViewById(R.id.ed_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.ed_confirmPwd)).setText(confirm);
    }

    /** Clicks btn_send and returns the code the stand-in writes to its log. */
    private static String sendCode(ResetPwdActivity a) throws Exception {
        // logDuring collects whatever the backend logs while the click runs, waiting up to the
        // given amount for it to appear.
        String log = Backend.logDuring(() -> a.findViewById(R.id.btn_send).performClick(), 1000);
        // The pattern skips the phone number after the SMS tag and captures the digits that follow
        // the code label as group 1.
        Matcher m = Pattern.compile("\\[SMS] \\d+ 验证码 (\\d+)").matcher(log);
        // If no SMS line was logged the result is an empty code, which fails later at the server
        // rather than throwing here.
        return m.find() ? m.group(1) : "";
    }

    @Test
    public void codeCountsDownAndNewPasswordLogsIn() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        fill(a, "13800000003", "", "", "");
        String code = sendCode(a);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button send = a.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        // Running one second of fake time moves the label to 59, so the countdown starts at 60 and
        // ticks once per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(59)", send.getText().toString());
        // After 61 more seconds, 62 in all, the 60-second countdown has ended, so the button is
        // enabled again with its plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());

        fill(a, "13800000003", code, "654321", "654321");
        a.findViewById(R.id.bt_confirm).performClick();
        // Waits for the backend's reply and its main-thread callbacks before the toast and the
        // finishing state are read.
        Backend.settle(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> login = new HashMap<>();
        login.put("mobile", "13800000003");
        login.put("pwd", "654321");
        // A 200 type from a direct login with the new password shows that the reset really changed
        // it on the backend.
        login.put("deviceId", "");
        assertEquals(200, Backend.call("login", login).get("type").getAsInt());
    }

    @Test
    public void wrongCodeToastsServerMessageAndStays() throws Exception {
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // A different phone is used and no code was requested for it, so the backend rejects the
        // code and its message is shown as the toast.
        fill(a, "13800000004", "000000", "654321", "654321");
        a.findViewById(R.id.bt_confirm).performClick();
        Backend.settle(1000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void fieldChecksShowTheirOwnMessageInOrder() throws Exception {
        // Each row holds phone, code, new password, confirm and the expected toast, and each row
        // passes the checks before its own. The 12-prefixed phone row is otherwise valid and comes
        // after both length rows, so the 6-character check runs before the phone-pattern check.
        String[][] confirm = {
                {"", "", "", "", "手机号不能为空！"},
                {"1380000", "", "", "", "手机号11位！"},
                {"13800000001", "", "", "", "验证码不能为空！"},
                {"13800000001", "123456", "", "", "新密码不能为空！"},
                {"13800000001", "123456", "654321", "", "确认密码不能为空！"},
                {"13800000001", "123456", "6543", "654321", "密码至少6位！"},
                {"13800000001", "123456", "654321", "6543", "密码至少6位！"},
                {"12800000001", "123456", "654321", "654321", "请输入正确的手机号!"},
                {"13800000001", "123456", "654321", "654322", "请确认两次输入的密码一致"}};
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        for (String[] c : confirm) {
            fill(a, c[0], c[1], c[2], c[3]);
            a.findViewById(R.id.bt_confirm).performClick();
            // Idling the main looper lets the click's toast be posted before the latest one is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The send button runs its own phone checks, and an empty phone gets a different message
        // here than on confirm.
        String[][] send = {{"", "请输入手机号"}, {"1380000", "手机号11位！"}, {"12800000001", "请输入正确的手机号!"}};
        for (String[] c : send) {
            fill(a, c[0], "", "", "");
            a.findViewById(R.id.btn_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        Backend.settle(500);
        // None of the rejected sends may start the countdown, so the button is still enabled after
        // the wait.
        assertTrue(a.findViewById(R.id.btn_send).isEnabled());
        assertFalse(a.isFinishing());
    }
}
