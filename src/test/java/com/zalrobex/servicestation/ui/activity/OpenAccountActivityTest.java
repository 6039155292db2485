/*
 * Drives OpenAccountActivity through its account form. Fields are typed into EditTexts, pickers
 * are chosen through their AlertDialog lists, and the SMS code is read back from the backend log.
 * submit() taps tv_open and returns the latest toast. The validation test fills one more field
 * before each submit, so the toast sequence fixes the order of the activity's checks, with the
 * server's code check last. The final test calls checkIdentify on a new presenter to exercise the
 * ID-card check without the form.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/** Job 21: opening a customer account, its field checks in order, and the ID-card check. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountActivityTest {

    /**
     * Run once for the class, so every test uses the same backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Rebuilt before each test by start(), so no form state carries between tests.
     */
    private OpenAccountActivity activity;

    /**
     * Logs in before building the activity, and calls Backend.settle before any test step runs.
     */
    @Before
    public void start() throws Exception {
        SeededLogin.as("13800000001");
        activity = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        Backend.settle(1000);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast of any kind. If a tap shows no new toast, the text of the previous
     * one comes back.
     */
    private String submit() throws InterruptedException {
        activity.findViewById(R.id.tv_open).performClick();
        Backend.settle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row, picks the option at index in the picker and confirms. */
    private void pick(int row, int index) throws InterruptedException {
        activity.findViewById(row).performClick();
        // Assumes the row's tap opened an AlertDialog and that it is the latest dialog shown.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = firstList(picker.getWindow().getDecorView());
        // Selects the row by passing index as both position and id. The positive button then
        // confirms the choice.
        list.performItemClick(list, index, index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle(100);
    }

    /**
     * Depth-first search: a node is checked before its children, and children are checked in index
     * order. Returns null when the tree holds no ListView.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Taps btn_send and returns the code the stand-in writes to its log. */
    private String sendCode() throws Exception {
        // Captures the backend log while the tap sends the code request for the phone already
        // typed.
        String log = Backend.logDuring(() -> activity.findViewById(R.id.btn_send).performClick(), 1000);
        // Captures only the digits after the SMS label; the phone digits before it are matched but
        // not kept.
        Matcher m = Pattern.compile("\\[SMS] \\d+ 验证码 (\\d+)").matcher(log);
        // Returns an empty string when no code was logged, which a later submit would reject.
        return m.find() ? m.group(1) : "";
    }

    @Test
    public void filledFormOpensTheAccountOnTheServer() throws Exception {
        // Community index 1 and VIP index 2 are chosen, and their shown texts are checked right
        // after.
        pick(R.id.rl_serviceCommunity, 1);
        assertEquals("金桥花园", ((TextView) activity.findViewById(R.id.tv_community)).getText().toString());
        pick(R.id.rl_vip, 2);
        assertEquals("3年", ((TextView) activity.findViewById(R.id.tv_vipLength)).getText().toString());
        activity.findViewById(R.id.rb_women).performClick();
        type(R.id.tv_name, "林晓");
        type(R.id.ed_idCard, "110101199507070077");
        type(R.id.tv_serviceAddress, "金桥花园1号楼101");
        type(R.id.tv_phoneNum, "13900000009");
        String code = sendCode();
        // Sending starts a countdown: straight after the tap the button is disabled and shows 59
        // seconds left.
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());
        assertEquals("重新发送(59)", ((TextView) activity.findViewById(R.id.btn_send)).getText().toString());
        type(R.id.tv_code, code);

        // Success shows a toast and finishes the activity. findAllLogout for the new phone then
        // lists one service record.
        assertEquals("开户成功", submit());
        assertTrue(activity.isFinishing());
        assertEquals(1, Backend.call("findAllLogout", Collections.<String, Object>singletonMap("mobile", "13900000009"))
                .getAsJsonObject("data").getAsJsonArray("service").size());
    }

    @Test
    public void eachFieldIsCheckedInOrderThenTheServerChecksTheCode() throws Exception {
        // With an empty form, the phone number is the first field checked.
        assertEquals("请输入手机号！", submit());
        // Seven digits fail the 11-digit length check before the number format is checked.
        type(R.id.tv_phoneNum, "1390000");
        assertEquals("手机号11位！", submit());
        // Eleven digits starting with 2 pass the length check and fail the number format check.
        type(R.id.tv_phoneNum, "23900000009");
        assertEquals("请输入正确的手机号!", submit());
        type(R.id.tv_phoneNum, "13900000008");
        // A two-digit code fails the four-digit minimum.
        type(R.id.tv_code, "12");
        assertEquals("验证码至少4位！", submit());
        // "0000" passes the local length check and is refused only later, by the server.
        type(R.id.tv_code, "0000");
        assertEquals("用户名不能为空！", submit());
        // Latin letters fail the name format check.
        type(R.id.tv_name, "Lin");
        assertEquals("用户名格式错误！", submit());
        type(R.id.tv_name, "林晓");
        assertEquals("身份证号不能为空！", submit());
        // Fourteen characters instead of eighteen fail the ID-card format check.
        type(R.id.ed_idCard, "11010119950707");
        assertEquals("身份证号格式错误！", submit());
        type(R.id.ed_idCard, "110101199508080088");
        assertEquals("服务地址不能为空！", submit());
        type(R.id.tv_serviceAddress, "翠园小区1号楼101");
        assertEquals("请选择服务社区！", submit());
        // The two picker rows are the last local checks, community before VIP.
        pick(R.id.rl_serviceCommunity, 0);
        assertEquals("请选择VIP时长！", submit());
        pick(R.id.rl_vip, 0);
        // With every local check passed, the request reaches the server, which refuses the code,
        // and the activity stays open.
        assertEquals("验证码错误或已过期", submit());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void idCardCheckStopsAMismatchAndOpensOnAMatch() throws Exception {
        // The name and ID number in this first call must be reported as not matching, so the flow
        // stops at the identity check.
        activity.newPresenter().checkIdentify("key", "张三", 1, "110101198001010011", "翠园小区3号楼2单元501", 1, 1, "13900000007", "0000");
        Backend.settle(1000);
        assertEquals("身份证号与真实姓名不匹配", ShadowToast.getTextOfLatestToast());

        // This second pair matches, so the toast comes from the next step instead of the identity
        // check.
        activity.newPresenter().checkIdentify("key", "何雪", 2, "110101199207070066", "金桥花园2号楼203", 2, 1, "13900000007", "0000");
        Backend.settle(1000);
        // a match goes on to createClient, which the server turns down for the wrong code
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }
}
