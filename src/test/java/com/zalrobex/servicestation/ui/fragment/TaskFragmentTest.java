/*
 * Robolectric tests of the task screen of MainActivity. tasks() logs in a seeded engineer, opens
 * the task tab and returns its TaskFragment, whose pager holds four lists: in progress, repairs,
 * alarms and finished. The tests compare those lists with findAlltask at status 3, 1, 2 and 4.
 * They drive each list's load-more footer, refresh header, retry and transfer popups, then check
 * rows, badges and the page asked for next. Each action that reaches the backend is followed by
 * Backend.settle before any view is read.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lxj.xrefreshlayout.ResourceIds;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel.DataBean.OtherEngineersBean;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.ui.adapter.AccOrderNumberAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskAlarmListAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskCompleteListAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskDailyAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskInHandAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskProcessAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskRepairListAdapter;
import com.zalrobex.servicestation.ui.adapter.TaskUrgentAdapter;
import com.zalrobex.servicestation.ui.widget.BadgeView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * The backend lives for the whole class, and nothing here undoes orders a test creates or
     * transfers, so tests read counts back instead of fixing them.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * JUnit makes a new instance for each test, so these stay null unless tasks() is called, and
     * closeScreens then skips teardown.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @After
    public void closeScreens() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The login is seeded before MainActivity is built so it starts as that engineer, and
     * FragmentFactory slot 1 is read only after the tab click has shown it.
     */
    private TaskFragment tasks(String phone) throws Exception {
        SeededLogin.as(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the startup requests answer before the tab click; the second settle does the same
        // for the task tab's own requests.
        Backend.settle(1500);
        main.findViewById(R.id.rl_task).performClick();
        Backend.settle(1500);
        return (TaskFragment) FragmentFactory.getFragment(1);
    }

    static Fragment page(TaskFragment tasks, int i) {
        // The tests read getView() from what this returns, so they rely on getItem handing back
        // the fragment the pager already shows.
        return ((FragmentPagerAdapter) tasks.vp.getAdapter()).getItem(i);
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_process);
    }

    /**
     * Asks the backend directly what a list should hold: type 1 with status 3, 1, 2 or 4 matches
     * tabs 0 to 3, and data holds that page's order array and the orderNum badge counts.
     */
    static JsonObject findAlltask(int eid, int type, int status, int page) throws Exception {
        Map<String, Object> q = new HashMap<>();
        q.put("eid", "" + eid);
        q.put("type", type);
        q.put("status", status);
        q.put("page", page);
        return Backend.call("findAlltask", q).getAsJsonObject("data");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String tabBadge(TaskFragment tasks, int position) {
        // The int is boxed and findViewWithTag compares with equals, so each badge must carry an
        // Integer tag equal to its tab position.
        return ((BadgeView) tasks.tabs.findViewWithTag(position)).getText().toString();
    }

    /** A new order of type (1 repair, 2 alarm) at a station-1 customer, taken by station-1 engineer eid: in progress today. */
    public static void newOrderInProgress(String type, String eid) throws Exception {
        // The reply is expected to read "created order " followed by the new id, which the
        // substring below cuts out.
        Request request = new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                .post(new FormBody.Builder().add("type", type).add("phone", "13900000001").build()).build();
        String created = new OkHttpClient().newCall(request).execute().body().string();
        Map<String, Object> q = new HashMap<>();
        q.put("eid", eid);
        q.put("orderId", created.substring("created order ".length()));
        // A refused take fails the test here, not later as a wrong row count.
        assertEquals(200, Backend.call("takeOrder", q).get("type").getAsInt());
    }

    static View footer(Fragment page) {
        ViewGroup refresh = page.getView().findViewById(R.id.refresh);
        // The last child is used as the load-more footer, and the first child as the refresh
        // header.
        return refresh.getChildAt(refresh.getChildCount() - 1);
    }

    /** The page that load-more asks for when, after two load-mores, reload has loaded page 1 again. */
    public static int pageAfter(Fragment page, Backend.Action reload) throws Exception {
        // Two load-mores first move the list past page 1, so a reload that kept the old page
        // counter would ask for a later page than 2.
        final View footer = footer(page);
        footer.performClick();
        Backend.settle(1000);
        footer.performClick();
        Backend.settle(1000);
        reload.run();
        Backend.settle(1000);
        // Only log lines written during the third click are searched: a findAlltask body with
        // "page":2 gives 2, and 0 means no such request was logged.
        Matcher asked = Pattern.compile("findAlltask <- .*\"page\":(\\d+)").matcher(Backend.logDuring(footer::performClick, 1000));
        return asked.find() ? Integer.parseInt(asked.group(1)) : 0;
    }

    /** A load-more the server refuses, then 重试 on the error page. */
    public static void retryAfterAFailedLoadMore(Fragment page) throws Exception {
        // Id 99 is taken to be unknown to the backend, so the load-more fails; the real id is
        // restored before 重试 so that the retry succeeds.
        String eid = PreferenceUtils2.getUserId();
        PreferenceUtils2.setUserId("99");
        footer(page).performClick();
        Backend.settle(500);
        PreferenceUtils2.setUserId(eid);
        ArrayList<View> retry = new ArrayList<>();
        page.getView().findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        // If no 重试 view appeared, get(0) throws and the calling test fails.
        retry.get(0).performClick();
    }

    @Test
    public void afterAReloadOfRepairsOrFinishedLoadMoreAsksForPageTwo() throws Exception {
        TaskFragment tasks = tasks("13800000001");
        // Tab 1 is repairs and tab 3 is finished; each must ask for page 2 after the reload
        // button, after a retry and after a transfer.
        for (final int tab : new int[]{1, 3}) {
            tasks.vp.setCurrentItem(tab);
            Backend.settle(1000);
            final Fragment page = page(tasks, tab);
            assertEquals(2, pageAfter(page, () -> page.getView().findViewById(R.id.btn_reload).performClick()));
            assertEquals(2, pageAfter(page, () -> retryAfterAFailedLoadMore(page)));
            // Tab 1 transfers its first row, while tab 3 confirms its distribution picker given
            // one name and no engineer list.
            assertEquals(2, pageAfter(page, tab == 1 ? () -> TaskAlarmListFragmentTest.transferFirstRow(list(page)) : () -> {
                ((TaskHistoryFragment) page).showDistributionList(new ArrayList<>(Arrays.asList("李强")), null, 0);
                TaskAlarmListFragmentTest.confirmPicker();
            }));
        }
    }

    @Test
    public void repairsTellSameNamedEngineersApartAndCutLongRemarks() throws Exception {
        TaskFragment tasks = tasks("13800000001");
        tasks.vp.setCurrentItem(1);
        Backend.settle(1000);
        TaskAlarmListFragmentTest.sameNamedEngineers(((TaskDailyFragment) page(tasks, 1))::showDistributionList);
    }

    /**
     * On a list of 22 to 30 orders showing page 1: page 3 fails, and 重试 starts over from page 1, so two
     * load-mores bring the rest. Then 转单 of the first row, offered a 王芳 at each of two stations, with a long
     * paste into the remark: the first station's 王芳 (id 3) gets it, and the list starts over from page 1, so
     * load-more brings page 2. count is the list's length on the stand-in.
     */
    public static void retryAndTransferStartOver(Fragment page, String userId, TaskAlarmListFragmentTest.Picker picker, Callable<Integer> count) throws Exception {
        View footer = footer(page);
        RecyclerView rows = list(page);
        // Only page 1 is loaded so far.
        assertEquals(10, rows.getAdapter().getItemCount());
        footer.performClick();
        Backend.settle(1000);
        // The stand-in refuses page 3: it asks for an engineer it doesn't know.
        PreferenceUtils2.setUserId("99");
        footer.performClick();
        Backend.settle(1000);
        // The failed load for page 3 must return the footer to 上拉加载更多, so that a load-more can run
        // again.
        assertEquals("上拉加载更多", text(footer, ResourceIds.ViewIds.tv_footer_state));
        // The id is restored before 重试, or the retry would fail the same way.
        PreferenceUtils2.setUserId(userId);
        ArrayList<View> retry = new ArrayList<>();
        page.getView().findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        Backend.settle(1000);
        assertEquals("page 1 once", 10, rows.getAdapter().getItemCount());
        // Pages 2 and 3 bring the rest: for example, 24 orders give 10 + 10 + 4 rows.
        for (int i = 0; i < 2; i++) {
            footer.performClick();
            Backend.settle(1000);
        }
        assertEquals(count.call().intValue(), rows.getAdapter().getItemCount());

        // The number shown on the first row is its order id.
        String id = text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_orderNum);
        // The two entries share a name but have ids 3 and 5 at two stations; Gson reads the
        // unquoted JSON leniently.
        picker.show(new ArrayList<>(Arrays.asList("王芳", "王芳")), new Gson().<List<OtherEngineersBean>>fromJson(
                "[{er_id: 3, er_name: 王芳, sdName: 东城服务站}, {er_id: 5, er_name: 王芳, sdName: 西城服务站}]",
                new TypeToken<List<OtherEngineersBean>>() {}.getType()), Integer.parseInt(id));
        View popup = TaskAlarmListFragmentTest.confirmPicker().getContentView();
        EditText remark = popup.findViewById(R.id.et_content);
        // The 1000 NUL chars become a 1000-letter paste, which the remark box must cut to 500 with
        // the cursor at its end.
        remark.getText().insert(0, new String(new char[1000]).replace('\0', 'a'));
        assertEquals(500, remark.getText().length());
        assertEquals("the cursor stays after the kept text", 500, remark.getSelectionStart());
        popup.findViewById(R.id.btn_submit).performClick();
        Backend.settle(2000);
        // The first entry, id 3, must now hold the order, not the other engineer of that name.
        assertEquals(3, Backend.call("orderMsg", Collections.singletonMap("orderId", id)).getAsJsonObject("data").get("t_engineer_id").getAsInt());
        footer.performClick();
        Backend.settle(1000);
        // The transfer reloads page 1, so one load-more gives 20 rows; 22 to 30 orders leave at
        // least 21 even if the moved order drops out.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void todaysFourListsShowTheStandInOrdersWithBadgesAndOpenOrders() throws Exception {
        TaskFragment tasks = tasks("13800000001");
        // Tab i is compared with statuses[i]: 3 is in progress, 1 repairs, 2 alarms and 4
        // finished.
        int[] statuses = {3, 1, 2, 4};
        for (int i = 3; i >= 0; i--) {
            tasks.vp.setCurrentItem(i);
            Backend.settle(1000);
            JsonArray orders = findAlltask(1, 1, statuses[i], 1).getAsJsonArray("order");
            RecyclerView rows = list(page(tasks, i));
            // Each list must hold exactly the backend's first page for its status.
            assertEquals("tab " + i, orders.size(), rows.getAdapter().getItemCount());
            View first = rows.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(orders.get(0).getAsJsonObject().get("id").getAsString(), text(first, R.id.tv_orderNum));
            if (i == 3) {
                // Finished rows must show the order's star exactly and open OrderDetailsActivity
                // with extra oid.
                assertEquals(orders.get(0).getAsJsonObject().get("star").getAsFloat(),
                        ((ScaleRatingBar) first.findViewById(R.id.srb_score)).getRating(), 0f);
                first.findViewById(R.id.rl_orderNum_doing).performClick();
                // This takes the intent off Robolectric's queue, so the later call sees only the
                // HandelOrderActivity one.
                Intent details = shadowOf(main).getNextStartedActivity();
                assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
                assertEquals(orders.get(0).getAsJsonObject().get("id").getAsInt(), details.getIntExtra("oid", 0));
            }
        }
        View inProgress = list(page(tasks, 0)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("转单", text(inProgress, R.id.tv_switch));
        inProgress.findViewById(R.id.tv_deal).performClick();
        Intent handle = shadowOf(main).getNextStartedActivity();
        assertEquals(HandelOrderActivity.class.getName(), handle.getComponent().getClassName());
        // The extra is compared as text, so an Integer or a String extra both match the shown
        // number.
        assertEquals(text(inProgress, R.id.tv_orderNum), "" + handle.getSerializableExtra("orderId"));

        // The orderNum of one call serves all three badges, so the counts are expected not to
        // depend on the status asked for.
        JsonObject counts = findAlltask(1, 1, 3, 1).getAsJsonObject("orderNum");
        assertEquals(counts.get("underWay").getAsString(), tabBadge(tasks, 0));
        assertEquals(counts.get("repair").getAsString(), tabBadge(tasks, 1));
        assertEquals(counts.get("alarm").getAsString(), tabBadge(tasks, 2));
    }

    @Test
    public void inProgressLoadsMorePagesAndRefreshesFromPageOne() throws Exception {
        // Eleven new orders for engineer 1 give more than one page; the checks below also need the
        // total to fit in two pages, 11 to 20 rows.
        for (int i = 0; i < 11; i++) newOrderInProgress("1", "1");
        int total = findAlltask(1, 1, 3, 1).getAsJsonObject("orderNum").get("underWay").getAsInt();
        TaskFragment tasks = tasks("13800000001");
        Fragment inProgress = page(tasks, 0);
        ViewGroup refresh = inProgress.getView().findViewById(R.id.refresh);
        View header = refresh.getChildAt(0), footer = refresh.getChildAt(refresh.getChildCount() - 1);
        assertEquals(10, list(inProgress).getAdapter().getItemCount());

        footer.performClick();
        Backend.settle(1000);
        assertEquals(total, list(inProgress).getAdapter().getItemCount());
        footer.performClick();
        Backend.settle(1000);
        assertEquals("an empty later page keeps the rows", total, list(inProgress).getAdapter().getItemCount());

        header.performClick();
        Backend.settle(1000);
        // A refresh goes back to page 1 alone, and the next load-more must ask for page 2.
        assertEquals(10, list(inProgress).getAdapter().getItemCount());
        footer.performClick();
        Backend.settle(1000);
        assertEquals(total, list(inProgress).getAdapter().getItemCount());

        // Posting RefreshEvent2(true) on the default EventBus must reset the list the same way the
        // header does.
        EventBus.getDefault().post(new RefreshEvent2(true));
        Backend.settle(1000);
        assertEquals(10, list(inProgress).getAdapter().getItemCount());
        footer.performClick();
        Backend.settle(1000);
        assertEquals("after RefreshEvent2 the next page is page 2", total, list(inProgress).getAdapter().getItemCount());
    }

    @Test
    public void inProgressAndAlarmListsStartOverFromPageOneAfterARetryOrATransfer() throws Exception {
        // 24 alarm orders for engineer 2 give both its in-progress tab and its alarm tab more than
        // two pages.
        for (int i = 0; i < 24; i++) newOrderInProgress("2", "2");
        TaskFragment tasks = tasks("13800000002");
        TaskInHandFragment2 inProgress = (TaskInHandFragment2) page(tasks, 0);
        // The callables read the badge count only when the helper needs it, which is after the
        // in-progress run has already transferred an order.
        retryAndTransferStartOver(inProgress, "2", inProgress::showDistributionList,
                () -> findAlltask(2, 1, 3, 1).getAsJsonObject("orderNum").get("underWay").getAsInt());
        tasks.vp.setCurrentItem(2);
        Backend.settle(1000);
        TaskUrgentFragment alarms = (TaskUrgentFragment) page(tasks, 2);
        retryAndTransferStartOver(alarms, "2", alarms::showDistributionList,
                () -> findAlltask(2, 1, 2, 1).getAsJsonObject("orderNum").get("alarm").getAsInt());
    }

    @Test
    public void engineerWithoutOpenOrdersSeesEmptyListsAndNoBadges() throws Exception {
        // 13800000005 is expected to belong to an engineer with no open orders.
        TaskFragment tasks = tasks("13800000005");
        for (int i = 0; i < 3; i++) {
            tasks.vp.setCurrentItem(i);
            Backend.settle(800);
            assertEquals(0, list(page(tasks, i)).getAdapter().getItemCount());
            // The finished tab is not checked here.
            assertEquals(View.VISIBLE, page(tasks, i).getView().findViewById(R.id.empty_iv).getVisibility());
        }
        // Zero counts hide each badge with GONE rather than showing 0.
        for (int i = 0; i < 3; i++) assertEquals(View.GONE, tasks.tabs.findViewWithTag(i).getVisibility());
    }

    @Test
    public void aTaskRowBoundAgainShowsOnlyTheButtonsOfItsState() {
        // The rows are in states 4, 3 and 2. fresh is bound only to the state-2 row, and used is
        // bound to all three in turn, as a recycled holder would be; both must end with tv_deal,
        // tv_switch and tv_check GONE.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();
        for (int state : new int[]{4, 3, 2}) {
            // Only the state is set, so the adapters must bind all the other fields at their
            // defaults without failing.
            orders.add(new TodayUnderWayModel.DataBean.OrderBean());
            orders.get(orders.size() - 1).setState(state);
        }
        List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers = new ArrayList<>();
        RecyclerView.Adapter[] adapters = {new TaskProcessAdapter(activity, orders, engineers, null, "1"),
                new TaskInHandAdapter(activity, orders, engineers, null, "1"), new TaskAlarmListAdapter(activity, orders, engineers, null, "1"),
                new TaskRepairListAdapter(activity, orders, engineers, null, "1"), new TaskDailyAdapter(activity, orders, engineers, null, "1"), new TaskUrgentAdapter(activity, orders, engineers, null, "1")};
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView parent = new RecyclerView(activity);
            RecyclerView.ViewHolder fresh = adapter.createViewHolder(parent, 0), used = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(fresh, 2);
            for (int position = 0; position < 3; position++) adapter.bindViewHolder(used, position);
            for (int id : new int[]{R.id.tv_deal, R.id.tv_switch, R.id.tv_check}) {
                assertEquals(adapter.getClass().getSimpleName(), View.GONE, fresh.itemView.findViewById(id).getVisibility());
                assertEquals(adapter.getClass().getSimpleName(), View.GONE, used.itemView.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void finishedAndNumberedOrderAdaptersShowTheOrdersTheyAreGivenAndOpenThem() {
        // In a 320 by 480 list every row becomes a child; the last row must be order 9, labelled 警
        // plus the row count, so 警2 and then 警1.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Order 9 is marked as an alarm by t_workorderattribute_id 2 in one bean shape and by
        // order_type 1 in the other.
        RecyclerView.Adapter[] adapters = {new TaskCompleteListAdapter(activity, Arrays.asList(
                gson.fromJson("{id:7}", TodayUnderWayModel.DataBean.OrderBean.class),
                gson.fromJson("{id:9,t_workorderattribute_id:2}", TodayUnderWayModel.DataBean.OrderBean.class))),
                new AccOrderNumberAdapter(activity, Collections.singletonList(gson.fromJson("{oid:9,order_type:1}", FindAllCommModel.DataBean.OrderBean.class)))};
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView rows = new RecyclerView(activity);
            rows.setLayoutManager(new LinearLayoutManager(activity));
            rows.setAdapter(adapter);
            activity.setContentView(rows);
            // Measuring and laying out by hand makes the list create its rows at once.
            rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 320, 480);
            int count = adapter.getItemCount();
            assertEquals(count, rows.getChildCount());
            assertEquals("警" + count, text(rows.getChildAt(count - 1), R.id.tv_type));
            rows.getChildAt(count - 1).findViewById(R.id.rl_orderNum_doing).performClick();
            assertEquals(9, shadowOf(activity).getNextStartedActivity().getIntExtra("oid", 0));
        }
    }
}
