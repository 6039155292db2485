/*
 * Checks the screen where a station manager assigns pending orders, against the local Backend.
 * Each test logs in a seeded account, opens DistributionActivity, waits for the list, and then
 * acts through the RecyclerView rows, the XRefreshLayout footer and the engineer picker dialog.
 * The assignment is read back from the backend with orderMsg. Paging runs on another station
 * filled with new orders, so the single pending order of the other cases stays as it is. A missing
 * stored user id or role ends in a parameter-error toast, with nothing sent or loaded.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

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

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 26: the station manager assigns a pending order to a chosen engineer. */
@RunWith(RobolectricTestRunner.class)
public class DistributionActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }


    @Before
    public void logIn() throws Exception {
        SeededLogin.as("13800000003");
    }

    /**
     * Depth-first: returns the view itself if it is a ListView, otherwise the first match among
     * its children in order, or null when the tree has none.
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

    @Test
    public void pendingOrderGoesToTheChosenEngineerAndLeavesTheList() throws Exception {
        DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        Backend.settle(1500);
        RecyclerView rows = activity.findViewById(R.id.rv_distribution);
        // This login's station has one pending order, an alarm.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("门磁报警"));

        XRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The layout's last child is taken as its footer; clicking it asks for page 2, which is
        // empty here, so the count stays 1.
        refresh.getChildAt(refresh.getChildCount() - 1).performClick();   // load more: no further page
        Backend.settle(1000);
        assertEquals(1, rows.getAdapter().getItemCount());

        // With no user id stored a choice sends nothing.
        String uid = PreferenceUtils2.getUserId();
        // With an empty stored user id, confirming ends in a toast and changes nothing; the id is
        // restored right after so the real choice below can succeed.
        PreferenceUtils2.setUserId("");
        rows.getChildAt(0).findViewById(R.id.tv_distribution).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle(100);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        PreferenceUtils2.setUserId(uid);

        rows.getChildAt(0).findViewById(R.id.tv_distribution).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView engineers = firstList(picker.getWindow().getDecorView());
        // Position 1 in the picker is the engineer who later shows up as t_engineer_id 2.
        assertEquals("李强", engineers.getAdapter().getItem(1));
        // performItemClick with position and id 1 selects that engineer the way a tap would,
        // before confirming.
        engineers.performItemClick(engineers, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle(2000);

        JsonObject order = Backend.call("orderMsg", Collections.<String, Object>singletonMap("orderId", 2)).getAsJsonObject("data");
        assertEquals(2, order.get("t_engineer_id").getAsInt());
        // The assigned order moves to state 2 and leaves the pending list.
        assertEquals(2, order.get("state").getAsInt());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("已通知李强：工单2已转给您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadStartsThePagingAgain() throws Exception {
        SeededLogin.as("13800000005");   // station 2, whose list the other cases leave alone
        // Eleven orders are more than the first page of 10 that the reload check expects, so a
        // second page exists.
        for (int i = 0; i < 11; i++) {
            new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                    .post(new FormBody.Builder().add("type", "2").add("phone", "13900000005").build()).build()).execute().close();
        }
        DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        Backend.settle(1500);
        RecyclerView rows = activity.findViewById(R.id.rv_distribution);
        XRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // Kept so that the same footer view can be clicked again after the reload.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        footer.performClick();
        Backend.settle(1000);
        int all = rows.getAdapter().getItemCount();
        assertTrue("" + all, all > 10);
        // Reload keeps only page 1 (10 rows); the next footer click must fetch page 2 again and
        // restore the earlier total, not move on to page 3.
        activity.findViewById(R.id.btn_reload).performClick();
        Backend.settle(1000);
        assertEquals(10, rows.getAdapter().getItemCount());
        footer.performClick();   // page 2 again, not page 3
        Backend.settle(1000);
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    @Test
    public void withoutAStoredRoleNothingIsAsked() throws Exception {
        // An empty stored type leaves the screen with no role, so it loads nothing and shows the
        // parameter-error toast.
        PreferenceUtils.putString(AppUtils.getAppContext(), "type", "");
        DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        Backend.settle(1000);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_distribution)).getAdapter().getItemCount());
    }
}
