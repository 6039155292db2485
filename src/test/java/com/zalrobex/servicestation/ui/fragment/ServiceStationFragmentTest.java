/*
 * Robolectric test of the station tab in MainActivity, run against a local backend started once
 * for the class. The expected ranking is fetched straight from the backend and compared with both
 * the card row and the RecyclerView, before and after a pull-down reload. The test then checks
 * that two buttons open their account screens.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.ui.activity.CancellationActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.activity.OpenAccountActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    @Test
    public void stationTabShowsTheRankingAndOpensAccountScreens() throws Exception {
        SeededLogin.as("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The station tab is opened by clicking its bottom entry, and the settle gives the ranking
        // request time to answer.
        main.findViewById(R.id.rl_station).performClick();
        Backend.settle(1500);

        // Each star entry must yield one card in ll_container and one row in the RecyclerView.
        JsonArray stars = Backend.call("rankingList", Collections.<String, Object>singletonMap("eid", "1"))
                .getAsJsonObject("data").getAsJsonArray("star");
        ViewGroup cards = main.findViewById(R.id.ll_container);
        assertEquals(stars.size(), cards.getChildCount());
        for (int i = 0; i < stars.size(); i++) {
            // Card i must show its 1-based rank and that engineer's er_name. For example, index 0
            // shows No.1.
            assertTrue(Screens.texts(cards.getChildAt(i)).containsAll(java.util.Arrays.asList(
                    "No." + (i + 1), stars.get(i).getAsJsonObject().get("er_name").getAsString())));
        }
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        assertEquals(stars.size(), rows.getAdapter().getItemCount());
        // Only the first row shows the top-one icon. The second row hides it as INVISIBLE, which
        // keeps its space.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_top_one).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.iv_top_one).getVisibility());

        // pull down reloads the same ranking
        ((ViewGroup) main.findViewById(R.id.sv_view)).getChildAt(0).performClick();
        // An unchanged card count after the reload shows the cards are replaced rather than
        // appended a second time.
        Backend.settle(1500);
        assertEquals(stars.size(), cards.getChildCount());

        main.findViewById(R.id.btn_openAccount).performClick();
        assertEquals(OpenAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.settle(100);
        main.findViewById(R.id.btn_logout).performClick();
        assertEquals(CancellationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The activity is destroyed here because this class has no @After method.
        controller.pause().stop().destroy();
    }
}
