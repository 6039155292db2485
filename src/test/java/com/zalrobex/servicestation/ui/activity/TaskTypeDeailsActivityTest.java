/*
 * Tests the four-tab task screen, opened with taskType and orderType extras, against the backend's
 * findAlltask results for engineer 1. Tabs 0 to 3 list statuses 3, 1, 2 and 4, and list() reads a
 * tab's RecyclerView through the pager adapter. The paging cases reuse helpers from the fragment
 * tests. Those helpers report which page the next load-more asks for after a reload, refresh push,
 * retry or transfer, and 2 means the list restarted from page 1. Title, starting tab and the tab
 * badges are checked as well.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.ui.fragment.TaskAlarmListFragmentTest;
import com.zalrobex.servicestation.ui.fragment.TaskFragmentTest;
import com.zalrobex.servicestation.ui.fragment.TaskHistoryListFragment;
import com.zalrobex.servicestation.ui.fragment.TaskRepairListFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

// By name: repairListStartsOver... hands engineer 1's open repairs to another engineer, so it runs after
// the cases that page through them.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class TaskTypeDeailsActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    private ActivityController<TaskTypeDeailsActivity> controller;

    @After
    public void closeScreens() {
        controller.pause().stop().destroy();
    }

    private TaskTypeDeailsActivity open(int taskType, int orderType) throws Exception {
        SeededLogin.as("13800000001");
        Intent intent = new Intent().putExtra("taskType", taskType).putExtra("orderType", orderType);
        controller = Robolectric.buildActivity(TaskTypeDeailsActivity.class, intent).setup();
        Backend.settle(1500);
        return controller.get();
    }

    static RecyclerView list(TaskTypeDeailsActivity activity, int tab) {
        // getItem is used to reach the tab's fragment, and reading its view requires that the tab
        // has already been created by the pager.
        Fragment page = ((FragmentPagerAdapter) activity.vp.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_process);
    }

    /**
     * Builds one tab's page-1 query for engineer 1; the reply's data holds the page's order array
     * and the orderNum counts.
     */
    static JsonObject findAlltask(int type, int status) throws Exception {
        Map<String, Object> q = new HashMap<>();
        q.put("eid", "1");
        q.put("type", type);
        q.put("status", status);
        q.put("page", 1);
        return Backend.call("findAlltask", q).getAsJsonObject("data");
    }

    @Test
    public void historyOpensOnTheFinishedTabAndEachTabListsItsOrders() throws Exception {
        // Task type 4 titles the screen as history and opens it on tab 3, the finished orders.
        TaskTypeDeailsActivity activity = open(4, 2);
        assertEquals("历史任务", activity.tvTitle.getText().toString());
        assertEquals(3, activity.vp.getCurrentItem());
        JsonArray finished = findAlltask(4, 4).getAsJsonArray("order");
        assertEquals(finished.size(), list(activity, 3).getAdapter().getItemCount());
        View first = list(activity, 3).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(finished.get(0).getAsJsonObject().get("id").getAsString(),
                ((TextView) first.findViewById(R.id.tv_orderNum)).getText().toString());
        // The star value is shown as the rating without rounding, so the comparison allows no
        // tolerance.
        assertEquals(finished.get(0).getAsJsonObject().get("star").getAsFloat(),
                ((ScaleRatingBar) first.findViewById(R.id.srb_score)).getRating(), 0f);

        // Tabs 0, 1 and 2 hold statuses 3, 1 and 2, and each tab is selected and settled so its
        // first load has landed before counting.
        int[] statuses = {3, 1, 2};
        for (int tab = 0; tab < 3; tab++) {
            activity.vp.setCurrentItem(tab);
            Backend.settle(1000);
            assertEquals(findAlltask(4, statuses[tab]).getAsJsonArray("order").size(), list(activity, tab).getAdapter().getItemCount());
        }
        // The lists' counts reach the tabs through OrderCountEvent2.
        JsonObject counts = findAlltask(4, 3).getAsJsonObject("orderNum");
        // Badges are found by a tag equal to their tab index, and their texts come from orderNum's
        // underWay, repair and alarm counts in that order.
        String[] keys = {"underWay", "repair", "alarm"};
        for (int tab = 0; tab < 3; tab++)
            assertEquals(counts.get(keys[tab]).getAsString(), ((BadgeView) activity.tabs.findViewWithTag(tab)).getText().toString());
    }

    @Test
    public void afterAReloadOfInProgressAlarmsOrFinishedLoadMoreAsksForPageTwo() throws Exception {
        final TaskTypeDeailsActivity activity = open(2, 1);
        // Tab 1, the repairs, is left out here because its paging is covered by the repair-list
        // case.
        for (final int tab : new int[]{0, 2, 3}) {
            activity.vp.setCurrentItem(tab);
            Backend.settle(1000);
            final Fragment page = ((FragmentPagerAdapter) activity.vp.getAdapter()).getItem(tab);
            int rows = list(activity, tab).getAdapter().getItemCount();
            // Both a pushed refresh and the reload button must restart paging, so the next
            // load-more asks for page 2.
            assertEquals(2, TaskFragmentTest.pageAfter(page, () -> EventBus.getDefault().post(new RefreshEvent2(true))));
            assertEquals(2, TaskFragmentTest.pageAfter(page, () -> page.getView().findViewById(R.id.btn_reload).performClick()));
            if (tab > 0) {
                // Only the alarm and finished tabs are put through a retry after a failed
                // load-more.
                assertEquals(2, TaskFragmentTest.pageAfter(page, () -> TaskFragmentTest.retryAfterAFailedLoadMore(page)));
                // The retry must not add rows already shown, so the count stays as it was before.
                assertEquals("no row twice after 重试", rows, list(activity, tab).getAdapter().getItemCount());
            }
            // Tabs 0 and 2 transfer their first row, while the finished tab shows its distribution
            // list with one name and confirms the picker; either way paging restarts.
            assertEquals(2, TaskFragmentTest.pageAfter(page, tab < 3 ? () -> TaskAlarmListFragmentTest.transferFirstRow(list(activity, tab)) : () -> {
                ((TaskHistoryListFragment) page).showDistributionList(new ArrayList<>(Arrays.asList("李强")), Collections.emptyList(), 0);
                TaskAlarmListFragmentTest.confirmPicker();
            }));
        }
    }

    @Test
    public void weekOpensOnTheInProgressTabWithThatPeriodsOrders() throws Exception {
        TaskTypeDeailsActivity activity = open(2, 1);
        assertEquals("本周任务", activity.tvTitle.getText().toString());
        assertEquals(0, activity.vp.getCurrentItem());
        assertEquals(findAlltask(2, 3).getAsJsonArray("order").size(), list(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void repairListStartsOverFromPageOneAfterARetryATransferOrARefresh() throws Exception {
        // Adds 20 more in-progress orders for engineer 1, so the repair tab has enough rows to
        // page through.
        for (int i = 0; i < 20; i++) TaskFragmentTest.newOrderInProgress("1", "1");
        TaskTypeDeailsActivity activity = open(2, 1);
        activity.vp.setCurrentItem(1);
        Backend.settle(1000);
        TaskRepairListFragment repairs = (TaskRepairListFragment) ((FragmentPagerAdapter) activity.vp.getAdapter()).getItem(1);
        // The shared helper runs the retry and transfer checks on the repair fragment, using its
        // distribution-list method and the backend's current repair count.
        TaskFragmentTest.retryAndTransferStartOver(repairs, "1", repairs::showDistributionList,
                () -> findAlltask(2, 1).getAsJsonObject("orderNum").get("repair").getAsInt());

        // After paging, the other orders go to 王芳 elsewhere: the next refresh (a push) empties the list.
        Map<String, Object> slip = new HashMap<>();
        slip.put("eid", 1);
        slip.put("teid", 3);
        // Page 1 is queried again until it is empty, since each pass only sees one page; every
        // slip must return 200.
        for (JsonArray open; (open = findAlltask(2, 1).getAsJsonArray("order")).size() > 0; ) {
            for (JsonElement order : open) {
                slip.put("oid", order.getAsJsonObject().get("id").getAsInt());
                assertEquals(200, Backend.call("slipOrder", slip).get("type").getAsInt());
            }
        }
        // A pushed refresh reloads from page 1, and with all orders moved away the list becomes
        // empty.
        EventBus.getDefault().post(new RefreshEvent2(true));
        Backend.settle(1000);
        assertEquals(0, list(activity, 1).getAdapter().getItemCount());
    }
}
