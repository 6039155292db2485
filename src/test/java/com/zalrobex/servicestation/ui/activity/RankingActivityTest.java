/*
 * Checks RankingActivity's bar and pie charts against the getScore data the backend returns for
 * eid and sid 1. It also checks that an empty stored service station id ends in an error toast and
 * an empty bar chart, and that OrderCountActivity and SearchUserActivity show their title, bars
 * and list. Every test starts by logging in through SeededLogin.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonArray;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** Job 25: the score charts, order statistics and the opened-user list. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }


    /**
     * Logs in again before each test, so each test starts with a stored login.
     */
    @Before
    public void logIn() throws Exception {
        SeededLogin.as("13800000001");
    }

    @Test
    public void scoresDrawTheBarAndPieCharts() throws Exception {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Backend.settle(1500);
        Map<String, Object> query = new HashMap<>();
        query.put("eid", "1");
        query.put("sid", "1");
        // Asks getScore with "1" as both eid and sid, so the expected stars come from the same
        // backend that fed the activity.
        JsonArray stars = Backend.call("getScore", query).getAsJsonObject("data").getAsJsonArray("stars");

        BarData bars = ((BarChart) activity.findViewById(R.id.barChart)).getData();
        // Bar labels must be the star names and bar values their appraise_score, in the same order
        // and exactly equal.
        assertEquals(stars.size(), bars.getXVals().size());
        for (int i = 0; i < stars.size(); i++) {
            assertEquals(stars.get(i).getAsJsonObject().get("name").getAsString(), bars.getXVals().get(i));
            assertEquals(stars.get(i).getAsJsonObject().get("appraise_score").getAsFloat(), bars.getDataSet().getYVals().get(i).getVal(), 0f);
        }
        PieData pie = ((PieChart) activity.findViewById(R.id.pieChart)).getData();
        // One slice per star. The values must add up to 100 within 1, so each slice is a
        // percentage share, with room for rounding.
        assertEquals(stars.size(), pie.getXVals().size());
        float total = 0;
        for (int i = 0; i < pie.getDataSet().getYVals().size(); i++) total += pie.getDataSet().getYVals().get(i).getVal();
        assertEquals(100f, total, 1f);
    }

    @Test
    public void withoutAStoredStationNothingIsAsked() throws Exception {
        // An empty string is stored for serviceStationId before the activity is built.
        PreferenceUtils.putString(AppUtils.getAppContext(), "serviceStationId", "");
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Backend.settle(1000);
        // The parameter error toast is shown and the bar chart never gets data.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(((BarChart) activity.findViewById(R.id.barChart)).getData());
    }

    @Test
    public void orderStatisticsAndOpenedUsersShowWhatTheirCodeSets() throws Exception {
        // Asserted right after setup with no backend wait: the title and four bars, the fourth at
        // 45.
        OrderCountActivity counts = Robolectric.buildActivity(OrderCountActivity.class).setup().get();
        assertEquals("工单统计", ((TextView) counts.findViewById(R.id.tv_title)).getText().toString());
        BarData bars = ((BarChart) counts.findViewById(R.id.barChart)).getData();
        assertEquals(4, bars.getDataSet().getYVals().size());
        assertEquals(45f, bars.getDataSet().getYVals().get(3).getVal(), 0f);

        SearchUserActivity users = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // The user list holds at least one item right after setup.
        assertTrue(((RecyclerView) users.findViewById(R.id.rv_search)).getAdapter().getItemCount() > 0);
        // The close icon must finish the activity.
        users.findViewById(R.id.iv_finish).performClick();
        Backend.settle(100);
        assertTrue(users.isFinishing());
    }
}
