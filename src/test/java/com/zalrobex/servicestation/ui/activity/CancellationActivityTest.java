/*
 * Checks the package-cancellation screen against the local Backend, logged in as a seeded station
 * account. lookUp types a customer phone, taps the check button, waits for the reply and has
 * Robolectric populate the ListView so that its rows exist as children. services asks the backend
 * directly for that customer's packages, which is how the tests confirm on the server side whether
 * a cancellation happened. The cases cover cancelling a ticked package, refusing an expired tick
 * or an empty selection, and the messages for a customer without packages or an unknown phone.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Backend;

/** Job 22: a customer's packages, expired ones that can't be ticked, and cancelling the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    private CancellationActivity activity;

    @Before
    public void start() throws Exception {
        SeededLogin.as("13800000003");
        activity = Robolectric.buildActivity(CancellationActivity.class).setup().get();
    }

    private ListView lookUp(String phone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.ed_user_account)).setText(phone);
        activity.findViewById(R.id.tv_check).performClick();
        Backend.settle(1000);
        ListView rows = activity.findViewById(R.id.myListview);
        // Without populateItems the ListView has no child rows in a Robolectric test, and
        // getChildAt would find nothing.
        shadowOf(rows).populateItems();
        return rows;
    }

    private static JsonArray services(String phone) throws Exception {
        // Reads the data.service array from the findAllLogout reply.
        return Backend.call("findAllLogout", Collections.<String, Object>singletonMap("mobile", phone))
                .getAsJsonObject("data").getAsJsonArray("service");
    }

    @Test
    public void tickedPackageIsCancelledOnTheServer() throws Exception {
        ListView rows = lookUp("13900000003");
        // This customer has two packages; the first row shows its address and service name.
        assertEquals(2, rows.getChildCount());
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("金桥花园8号楼601"));
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("电脑维护服务"));

        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        // the ticked row's view bound again for the other package and back shows each one's own tick
        View reused = rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertFalse(((CheckBox) reused.findViewById(R.id.cb_check)).isChecked());
        assertTrue(((CheckBox) rows.getAdapter().getView(0, reused, rows).findViewById(R.id.cb_check)).isChecked());
        activity.findViewById(R.id.tv_logout).performClick();
        Backend.settle(1000);
        // A successful cancel closes the screen, and the server keeps only the unticked package,
        // id 105.
        assertTrue(activity.isFinishing());
        JsonArray left = services("13900000003");
        assertEquals(1, left.size());
        assertEquals(105, left.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void expiredPackageCannotBeTickedAndNothingTickedIsRefused() throws Exception {
        ListView rows = lookUp("13900000002");
        // The cancel button shows after the lookup; pressing it with nothing ticked is refused
        // with a toast.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());
        activity.findViewById(R.id.tv_logout).performClick();
        Backend.settle(100);
        assertEquals("请选择要注销的套餐", ShadowToast.getTextOfLatestToast());

        rows = lookUp("13900000001");
        // The second row's third text starts with the expired marker, which picks out the expired
        // package.
        assertTrue(Screens.texts(rows.getChildAt(1)).toString(), Screens.texts(rows.getChildAt(1)).get(2).startsWith("已过期"));
        CheckBox expired = rows.getChildAt(1).findViewById(R.id.cb_check);
        // Ticking it is undone at once with a toast, and the server still lists both packages.
        expired.setChecked(true);
        Backend.settle(100);
        assertEquals("该套餐已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(expired.isChecked());
        assertEquals(2, services("13900000001").size());
    }

    @Test
    public void customerWithoutPackagesOrUnknownPhoneSaysSo() throws Exception {
        // A known customer with nothing to cancel and an unknown phone each get their own toast.
        assertEquals(0, lookUp("13900000005").getChildCount());
        assertEquals("该用户没有可注销的服务", ShadowToast.getTextOfLatestToast());
        lookUp("13900000099");
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
