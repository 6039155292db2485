/*
 * Checks the delayed-task list screen against the backend's findAllComm reply for the logged-in
 * engineer and stored station. One case compares the first two rows field by field, then loads an
 * empty next page and expects the rows to stay. The other clears the stored station id and expects
 * the parameter-error toast and an empty list. Each test builds the activity into the shared
 * controller field, and the @After method takes it down.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.utils.PreferenceUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TaskDelayActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    private ActivityController<TaskDelayActivity> controller;

    @After
    public void closeScreens() {
        controller.pause().stop().destroy();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void weekAndMonthWorkListsTheStandInsRowsAndKeepsThemOnAnEmptyNextPage() throws Exception {
        SeededLogin.as("13800000001");
        controller = Robolectric.buildActivity(TaskDelayActivity.class).setup();
        Backend.settle(1500);
        Map<String, Object> q = new HashMap<>();
        q.put("eid", 1);
        q.put("sid", 1);
        q.put("timeType", "1");
        q.put("orderType", 1);
        q.put("page", 1);
        // Rebuilds the screen's first-page request directly, so the expected rows come from the
        // same backend data the screen read.
        JsonArray orders = Backend.call("findAllComm", q).getAsJsonObject("data").getAsJsonArray("order");
        RecyclerView rows = controller.get().findViewById(R.id.rv_delay);
        assertEquals(orders.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            JsonObject order = orders.get(i).getAsJsonObject();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // The label's letter depends on order_type, one letter for 1 and the other for any
            // other value, followed by the 1-based position; order_type 1 at index 0 gives "警1".
            assertEquals((order.get("order_type").getAsInt() == 1 ? "警" : "维") + (i + 1), text(row, R.id.tv_type));
            assertEquals(TimeUtils.formatTime(order.get("order_time").getAsLong()), text(row, R.id.tv_time));
            // Only a prefix match is used, so the event type text may carry more after the matter.
            assertTrue(text(row, R.id.tv_eventType).startsWith(order.get("matter").getAsString()));
            assertEquals(order.get("address").getAsString(), text(row, R.id.tv_address));
            // appraise_score / 3 is integer division, so a score of 14 gives a rating of 4, which
            // must match exactly.
            assertEquals(order.get("appraise_score").getAsInt() / 3, ((ScaleRatingBar) row.findViewById(R.id.srb_score)).getRating(), 0f);
        }
        ViewGroup refresh = controller.get().findViewById(R.id.refresh);
        // Clicking the footer asks for page 2, which comes back empty, and the rows already shown
        // must not be cleared.
        refresh.getChildAt(refresh.getChildCount() - 1).performClick();
        Backend.settle(1000);
        assertEquals(orders.size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void withoutAStoredStationNothingIsAsked() throws Exception {
        SeededLogin.as("13800000001");
        // An empty station id makes the screen toast a parameter error, and its list stays empty.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "serviceStationId", "");
        controller = Robolectric.buildActivity(TaskDelayActivity.class).setup();
        Backend.settle(1000);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rv_delay)).getAdapter().getItemCount());
    }
}
