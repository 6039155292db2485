package com.zalrobex.servicestation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.fragment.FragmentFactory;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.robolectric.Robolectric;

import backend.Backend;

/** Test support: a seeded engineer logged in through the login screen, and the badge a screen shows. */
public final class SeededLogin {

    /** Logs in as phone (password 123456); MainActivity's bind then creates PushService (ShadowRunningService). */
    public static void as(String phone) throws Exception {
        FragmentFactory.clearCache();
        Screens.closeSocket();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.settle(1500);
        assertEquals(phone + ",123456", PreferenceUtils2.getLoginInfo());
    }

    /** The text of the newest shown badge set on target, or null. */
    public static String badge(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        String text = null;
        for (int i = 0; i < parent.getChildCount(); i++)
            if (parent.getChildAt(i) instanceof BadgeView && parent.getChildAt(i).getVisibility() == View.VISIBLE)
                text = ((BadgeView) parent.getChildAt(i)).getText().toString();
        return text;
    }
}
