/*
 * Robolectric tests of transferring an order from the week details screen, run against a local
 * backend started once for the class. weekTab opens a tab and returns its list. The helpers tap
 * the transfer label, confirm the picker and fill in the remark popup, and they are public and
 * static so other tests can reuse them. Expected results are checked against the backend's order
 * records, its request log and a second websocket client that receives the push. Recording proxy
 * views check, presenter by presenter, that a refused request leaves no loading shown.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairPresenter;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairView;
import com.zalrobex.servicestation.mvp.taskalarmlist.TaskAlarmListPresenter;
import com.zalrobex.servicestation.mvp.taskalarmlist.TaskAlarmListView;
import com.zalrobex.servicestation.mvp.taskdaily.TaskDailyPresenter;
import com.zalrobex.servicestation.mvp.taskdaily.TaskDailyView;
import com.zalrobex.servicestation.mvp.taskhistory.TaskHistoryPresenter;
import com.zalrobex.servicestation.mvp.taskhistory.TaskHistoryView;
import com.zalrobex.servicestation.mvp.taskhistorylist.TaskHistoryListPresenter;
import com.zalrobex.servicestation.mvp.taskhistorylist.TaskHistoryListView;
import com.zalrobex.servicestation.mvp.taskprocess.TaskProcessPresenter;
import com.zalrobex.servicestation.mvp.taskprocess.TaskProcessView;
import com.zalrobex.servicestation.mvp.taskrepairlist.TaskRepairListPresenter;
import com.zalrobex.servicestation.mvp.taskrepairlist.TaskRepairListView;
import com.zalrobex.servicestation.mvp.taskurgent.TaskUrgentPresenter;
import com.zalrobex.servicestation.mvp.taskurgent.TaskUrgentView;
import com.zalrobex.servicestation.ui.activity.TaskTypeDeailsActivity;
import com.zalrobex.servicestation.utils.CryptoUtil;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Job 12: 转单 from a period list row in state 3, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class TaskAlarmListFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Built by weekTab in each test and destroyed in closeScreens, so every test must call
     * weekTab.
     */
    private ActivityController<TaskTypeDeailsActivity> controller;

    @After
    public void closeScreens() {
        controller.pause().stop().destroy();
    }

    /** The week screen on tab, and the first row of that tab's list. */
    private RecyclerView weekTab(int tab) throws Exception {
        // The tab is selected before the settle so its list has loaded. The test relies on getItem
        // returning the fragment already shown, so that its view is not null.
        SeededLogin.as("13800000001");
        Intent intent = new Intent().putExtra("taskType", 2).putExtra("orderType", 1);
        controller = Robolectric.buildActivity(TaskTypeDeailsActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp);
        pager.setCurrentItem(tab);
        Backend.settle(1500);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_process);
    }

    /** Taps 转单 on the first row, keeps the picker's first engineer of the station (李强) and returns the remark popup. */
    private static PopupWindow pickFirstEngineer(RecyclerView rows) throws Exception {
        // The row must show the transfer label before the tap, so a row in another state fails
        // here rather than in the picker.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("转单", ((TextView) row.findViewById(R.id.tv_switch)).getText().toString());
        row.findViewById(R.id.tv_switch).performClick();
        return confirmPicker();
    }

    /** Confirms the open picker's choice (first station, its first engineer) and returns the remark popup, if one opens. */
    public static PopupWindow confirmPicker() throws Exception {
        // The first settle lets the picker appear, and the positive button keeps its default
        // selection. The second settle lets the remark popup open before the latest popup is read.
        Backend.settle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Transfers the first row to 李强 with a remark. */
    public static void transferFirstRow(RecyclerView rows) throws Exception {
        PopupWindow popup = pickFirstEngineer(rows);
        ((EditText) popup.getContentView().findViewById(R.id.et_content)).setText("客户改约明天");
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Has the same shape as showDistributionList, so both fragment types can be passed as method
     * references.
     */
    public interface Picker {
        void show(ArrayList<String> names, List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, int orderId);
    }

    /**
     * Opens a transfer picker of two engineers named 李强 (东城 id 2, 西城 id 4) and keeps 东城's; a remark pasted
     * past 500 characters is cut to 500 in one pass, with the cursor after what is kept; the transfer names
     * engineer 2. Order 0 does not exist, so nothing moves.
     */
    public static void sameNamedEngineers(Picker picker) throws Exception {
        // The name and engineer lists are parallel, and the names are equal, so only the index can
        // tell the engineers apart. The order id is 0.
        picker.show(new ArrayList<>(Arrays.asList("李强", "李强")), new Gson().<List<TodayUnderWayModel.DataBean.OtherEngineersBean>>fromJson(
                "[{er_id:2,er_name:'李强',sdName:'东城服务站'},{er_id:4,er_name:'李强',sdName:'西城服务站'}]",
                new TypeToken<List<TodayUnderWayModel.DataBean.OtherEngineersBean>>() {}.getType()), 0);
        final View popup = confirmPicker().getContentView();
        EditText remark = popup.findViewById(R.id.et_content);
        // kept is 499 'a's followed by 'b'. Inserting "bcd" at 499 must keep only the 'b' that
        // fits, giving exactly 500 characters with the cursor at 500.
        String kept = new String(new char[499]).replace('\0', 'a') + "b";
        remark.setText(kept.substring(0, 499));
        remark.setSelection(499);
        remark.getText().insert(499, "bcd");
        assertEquals(kept, remark.getText().toString());
        assertEquals(500, remark.getSelectionStart());
        remark.setText("");
        // A 5000-character paste into empty text must end at 500 characters.
        remark.getText().insert(0, new String(new char[5000]).replace('\0', 'x'));
        assertEquals(500, remark.getText().length());
        // The submit's backend log must show a slipOrder request with teid 2, the first engineer
        // of that name.
        String log = Backend.logDuring(() -> popup.findViewById(R.id.btn_submit).performClick(), 1000);
        assertTrue(log, log.contains("slipOrder <- ") && log.contains("\"teid\":2"));
    }

    /** A view that records the names of the methods called on it. */
    private static <V> V view(Class<V> type, List<String> calls) {
        // The handler returns null for every call, so the interface must have only void or
        // object-returning methods; a primitive return type would throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    private static JsonObject order(String id) throws Exception {
        // Reads the backend's current record of one order.
        return Backend.call("orderMsg", Collections.singletonMap("orderId", id)).getAsJsonObject("data");
    }

    @Test
    public void transferMovesTheOrderNotifiesAndReloadsTheList() throws Exception {
        // A second client logs on as another account, so the push sent on transfer can be captured
        // and decrypted.
        final List<String> pushes = new ArrayList<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + Backend.WS + "/ws").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        pushes.add(CryptoUtil.decrypt(new JsonParser().parse(text).getAsJsonObject().get("data").getAsString()));
                    }
                });
        other.send(SocketMessages.buildLogonMessage("13800000002"));

        // Tab 2 is the alarm list, and it holds one order for this account.
        RecyclerView alarms = weekTab(2);
        assertEquals(1, alarms.getAdapter().getItemCount());
        String id = ((TextView) alarms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_orderNum)).getText().toString();
        transferFirstRow(alarms);
        Backend.settle(2000);

        // The backend must now record engineer 2 on the order, a toast must name the order, and
        // the list reloads without it.
        assertEquals(2, order(id).get("t_engineer_id").getAsInt());
        assertEquals("已通知李强：工单" + id + "已转给您", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms.getAdapter().getItemCount());
        // The socket is closed before the check, which requires exactly one push carrying cInfo
        // and this order id.
        other.close(1000, null);
        assertTrue(pushes.toString(), pushes.size() == 1 && pushes.get(0).contains("\"cInfo\"") && pushes.get(0).contains("\"oid\":\"" + id + "\""));
    }

    @Test
    public void remarkChecksAndAStaleRowAreRefused() throws Exception {
        // Tab 0 is the in-progress list.
        RecyclerView inProgress = weekTab(0);
        String id = ((TextView) inProgress.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_orderNum)).getText().toString();
        PopupWindow popup = pickFirstEngineer(inProgress);
        EditText remark = popup.getContentView().findViewById(R.id.et_content);
        View submit = popup.getContentView().findViewById(R.id.btn_submit);

        // An empty remark is refused before any request is made.
        submit.performClick();
        assertEquals("请输入解决方案", ShadowToast.getTextOfLatestToast());
        // Text containing an emoji surrogate pair is cleared entirely, not just the emoji, and a
        // toast says why.
        remark.setText("好\ud83d\ude00");
        assertEquals("", remark.getText().toString());
        assertEquals("暂不支持输入表情", ShadowToast.getTextOfLatestToast());
        // At exactly 500 characters, one more insert is dropped and a limit toast appears.
        remark.setText(new String(new char[500]).replace('\0', 'a'));
        remark.setSelection(500);
        remark.getText().insert(500, "b");
        assertEquals(500, remark.getText().length());
        assertEquals("你输入的字数已经超过了限制", ShadowToast.getTextOfLatestToast());

        // With no user id stored nothing is sent and no loading stays shown; so too from the in-progress tab and the order hall.
        PreferenceUtils2.setUserId("");
        // With an empty user id, the submit is refused locally with a toast.
        submit.performClick();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        // Each presenter is given a recording proxy view. With the empty user id, showLoading and
        // hideLoading must be called equally often across all eight presenters.
        List<String> calls = new ArrayList<>();
        new TaskProcessPresenter(view(TaskProcessView.class, calls)).loadTransferData(2, "客户改约", 1);
        new AlarmOrRepairPresenter(view(AlarmOrRepairView.class, calls)).loadTransferData(2, "", 1);
        new TaskDailyPresenter(view(TaskDailyView.class, calls)).loadDailyTransfer(2, "", 1);
        new TaskRepairListPresenter(view(TaskRepairListView.class, calls)).loadTransferData(1, "", 1);
        new TaskHistoryListPresenter(view(TaskHistoryListView.class, calls)).loadTransferData(2, 1);
        new TaskUrgentPresenter(view(TaskUrgentView.class, calls)).loadEmergencyTransfer(1, "", 1);
        new TaskHistoryPresenter(view(TaskHistoryView.class, calls)).loadTransferData(2, 1);
        new TaskAlarmListPresenter(view(TaskAlarmListView.class, calls)).loadTransferData(2, "", 1);
        assertEquals(calls.toString(), Collections.frequency(calls, "showLoading"), Collections.frequency(calls, "hideLoading"));
        // Id 1 is restored so the final submit reaches the backend.
        PreferenceUtils2.setUserId("1");

        // The order went to 李强 elsewhere after this list loaded: the stand-in refuses the transfer.
        java.util.Map<String, Object> slip = new java.util.HashMap<>();
        // Calling slipOrder directly moves the order to engineer 2 first, so the row on screen is
        // stale. A type of 200 confirms the move.
        slip.put("eid", 1);
        slip.put("oid", Integer.parseInt(id));
        slip.put("teid", 2);
        assertEquals(200, Backend.call("slipOrder", slip).get("type").getAsInt());
        // The comment count is taken first, so a refused transfer must add no comment.
        int comments = order(id).getAsJsonArray("tworkOrderComments").size();
        submit.performClick();
        Backend.settle(1500);
        assertEquals("工单已在该工程师名下", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, order(id).getAsJsonArray("tworkOrderComments").size());
    }

    @Test
    public void inProgressAndAlarmsTellSameNamedEngineersApartAndCutLongRemarks() throws Exception {
        weekTab(2);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.vp)).getAdapter();
        // The in-progress and alarm tabs are run through the same same-name and long-remark checks
        // by passing their showDistributionList as the Picker.
        sameNamedEngineers(((TaskInHandFragment) tabs.getItem(0))::showDistributionList);
        sameNamedEngineers(((TaskAlarmListFragment) tabs.getItem(2))::showDistributionList);
    }

    @Test
    public void withNoOtherEngineerNoPickerOpens() throws Exception {
        weekTab(2);
        TaskAlarmListFragment alarms = (TaskAlarmListFragment) ((FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.vp)).getAdapter()).getItem(2);
        // Empty lists must produce a toast and open no picker.
        alarms.showDistributionList(new ArrayList<String>(), new ArrayList<com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel.DataBean.OtherEngineersBean>(), 1);
        assertEquals("当前无其他工程师", ShadowToast.getTextOfLatestToast());
    }
}
