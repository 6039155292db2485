/*
 * Robolectric tests of the home tab of MainActivity, run against a local backend that is started
 * once for the class. Each test logs in a seeded account, builds the activity and waits for its
 * requests before it reads any views. The first test compares the four period cards and two badges
 * with the backend's own home response, then reloads through a posted TransferSuccessEvent and
 * checks that the badge is not duplicated. The second test clicks cards and entry views and reads
 * the intents the shadow recorded. The third stores an unknown user id to drive the error page and
 * its retry.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.activity.SearchOrderActivity;
import com.zalrobex.servicestation.ui.activity.TaskDelayActivity;
import com.zalrobex.servicestation.ui.activity.TaskTypeDeailsActivity;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

import static com.zalrobex.servicestation.SeededLogin.badge;
import com.zalrobex.servicestation.SeededLogin;


@RunWith(RobolectricTestRunner.class)
public class AccOrderFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Set by home() or by the test itself, and torn down in closeScreens; it stays null only if a
     * test fails before building the activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeScreens() {
        // EventBus is static: destroyed screens and services leave it before the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The login is seeded before setup so the activity starts as that account. The settle gives
     * the home request time to answer before callers read the cards.
     */
    private MainActivity home() throws Exception {
        SeededLogin.as("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle(2000);
        return controller.get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * works only for cards the RecyclerView has already bound.
     */
    private static View card(MainActivity main, int position) {
        RecyclerView cards = main.findViewById(R.id.recyclerview_vertical);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast is unchecked: the id must name a TextView inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFourStackedCardsAndBadgesFromTheStandIn() throws Exception {
        MainActivity main = home();
        // Expected values come from calling the same home endpoint directly with eid 1, so the
        // assertions follow the seeded data rather than fixed numbers.
        JsonObject data = Backend.call("home", Collections.singletonMap("eid", "1")).getAsJsonObject("data");
        // keys and titles are parallel arrays indexed by adapter position: position 0 is today and
        // position 3 is history.
        String[] keys = {"today", "week", "month", "history"}, titles = {"今日任务", "本周任务", "本月任务", "历史任务"};
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyclerview_vertical)).getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            JsonObject period = data.getAsJsonObject(keys[i]);
            View card = card(main, i);
            assertEquals(titles[i], text(card, R.id.tv_title));
            assertEquals(period.get("underWay").getAsString(), text(card, R.id.tv_status_one_num));
            assertEquals(period.get("finished").getAsString(), text(card, R.id.tv_status_two_num));
            // The third status shows the score as Java float concatenation plus a suffix. For
            // example, a score of 4 reads "4.0" followed by the suffix.
            assertEquals(period.get("score").getAsFloat() + "星", text(card, R.id.tv_status_three_num));
            // A delta of 0 requires the rating bar to hold exactly the parsed float.
            assertEquals(period.get("score").getAsFloat(), ((ScaleRatingBar) card.findViewById(R.id.srb_score)).getRating(), 0f);
        }
        // The history icon's badge must show history underWay, and ll_inner's badge must show
        // teskNum from the same response.
        assertEquals(data.getAsJsonObject("history").get("underWay").getAsString(), badge(main.findViewById(R.id.img_historyDoing)));
        assertEquals(data.get("teskNum").getAsString(), badge(main.findViewById(R.id.ll_inner)));

        // A reload sets the same history badge again; hidden while another screen is in front, it shows on return.
        EventBus.getDefault().post(new TransferSuccessEvent(true));
        Backend.settle(2500);
        controller.pause().resume();
        View history = main.findViewById(R.id.img_historyDoing);
        assertEquals(data.getAsJsonObject("history").get("underWay").getAsString(), badge(history));
        // Counting the BadgeView siblings of the history icon catches a reload that adds a second
        // badge instead of updating the first one.
        int badges = 0;
        for (int i = 0; i < ((ViewGroup) history.getParent()).getChildCount(); i++)
            if (((ViewGroup) history.getParent()).getChildAt(i) instanceof BadgeView) badges++;
        assertEquals(1, badges);
    }

    @Test
    public void cardsAndEntriesOpenTheirScreens() throws Exception {
        MainActivity main = home();
        // Card 1 is the week card. Its second status must open the details screen with taskType 2
        // and orderType 2.
        card(main, 1).findViewById(R.id.ll_status1).performClick();
        Intent week = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskTypeDeailsActivity.class.getName(), week.getComponent().getClassName());
        assertEquals(2, week.getIntExtra("taskType", 0));
        assertEquals(2, week.getIntExtra("orderType", 0));
        // Card 3 is history. Its first status gives taskType 4 and orderType 1, so with these two
        // cards taskType is the position plus one and orderType is the status index plus one.
        card(main, 3).findViewById(R.id.ll_status0).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(4, history.getIntExtra("taskType", 0));
        assertEquals(1, history.getIntExtra("orderType", 0));

        // Parallel arrays: each entry view must be shown, and its click must start the activity at
        // the same index.
        int[] entries = {R.id.search, R.id.ll_goAccOrder, R.id.rl_delay_week};
        Class<?>[] screens = {SearchOrderActivity.class, ReceiptActivity.class, TaskDelayActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(main.findViewById(entries[i]).isShown());
            main.findViewById(entries[i]).performClick();
            // The short settle lets work posted by the click run before the recorded intent is
            // read.
            Backend.settle(100);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The today card switches the main screen to the task tab instead.
        card(main, 0).findViewById(R.id.ll_status0).performClick();
        Backend.settle(300);
        // The test relies on FragmentFactory returning the instances that MainActivity shows.
        // After the today card's click, index 1 must be visible and index 0 hidden.
        assertTrue(FragmentFactory.getFragment(1).isVisible());
        assertTrue(FragmentFactory.getFragment(0).isHidden());
    }

    @Test
    public void failedLoadShowsTheErrorPageAndRetryAsksAgain() throws Exception {
        SeededLogin.as("13800000001");
        // The stored user id is replaced after the normal login and before the activity is built,
        // so the first home load asks for an engineer the backend rejects.
        PreferenceUtils2.setUserId("99");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle(1500);
        assertEquals("工程师不存在", ShadowToast.getTextOfLatestToast());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and can also return hidden copies of the retry
        // text. The loop keeps the last one that is shown, and it leaves retry null if none is
        // shown.
        controller.get().getWindow().getDecorView().findViewsWithText(found, "重试", View.FIND_VIEWS_WITH_TEXT);
        View retry = null;
        for (View v : found) if (v.isShown()) retry = v;
        // The toast count is taken before the click, so exactly one more toast proves the retry
        // made a fresh request that failed the same way.
        int toasts = ShadowToast.shownToastCount();
        retry.performClick();
        Backend.settle(1500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(retry.isShown());
        // LoadingPager keeps the last error message in a static field, which is read here after
        // the retry.
        assertEquals("工程师不存在", LoadingPager.errorMsg);
    }
}
