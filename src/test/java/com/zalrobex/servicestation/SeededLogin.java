package com.zalrobex.servicestation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrobex.servicestation.socket.PushService;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.fragment.FragmentFactory;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Test support: a seeded engineer logged in through the login screen, and the badge a screen shows. */
public final class SeededLogin {

    private static PushService push;

    /** Logs in as phone (password 123456) and returns the PushService that MainActivity will bind. */
    public static PushService as(String phone) throws Exception {
        FragmentFactory.clearCache();
        // One PushService at a time, as on a device: one an earlier test left on EventBus opens a
        // second socket on each ReconnectEvent, and the stand-in logs the older one out.
        if (push != null && EventBus.getDefault().isRegistered(push)) push.onDestroy();
        Screens.closeSocket();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.settle(1500);
        assertEquals(phone + ",123456", PreferenceUtils2.getLoginInfo());
        // Android creates the bound PushService for MainActivity's bindService; the host does not.
        push = Robolectric.buildService(PushService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PushService.class), push.onBind(null));
        return push;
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
