package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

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
    }

    @Test
    public void wrongPasswordToastsServerMessage() throws Exception {
        login("13800000001", "bad-password");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
