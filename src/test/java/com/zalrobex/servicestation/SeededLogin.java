package com.zalrobex.servicestation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrobex.servicestation.socket.PushService;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.fragment.FragmentFactory;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Test support: a seeded engineer logged in through the login screen, and reading what a screen shows. */
public final class SeededLogin {

    /** Logs in as phone (password 123456) and returns the PushService that MainActivity will bind. */
    public static PushService as(String phone) throws Exception {
        FragmentFactory.clearCache();
        // An earlier test's socket would be told to log out when this engineer logs on again.
        // socket stays set (cancelled): a heartbeat timer of the old connection still sends on it.
        if (SocketClient.socket != null) SocketClient.socket.cancel();
        SocketClient.client = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.settle(1500);
        assertEquals(phone + ",123456", PreferenceUtils2.getLoginInfo());
        // Android creates the bound PushService for MainActivity's bindService; the host does not.
        PushService push = Robolectric.buildService(PushService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PushService.class), push.onBind(null));
        return push;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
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
