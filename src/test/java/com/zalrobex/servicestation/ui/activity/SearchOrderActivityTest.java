/*
 * Exercises the order search screen against the local backend, logging in as 13800000001 before
 * every test. Rows shown are compared with a direct page-1 call to the backend's search, and a
 * tapped row must start order details with that order's id. Paging is driven by clicking the last
 * child of the refresh layout. One case swaps the stored user id so a load-more fails, then checks
 * that the failed page is asked for again. Another covers an empty keyword and a search with no
 * results.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.Screens;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchOrderActivityTest {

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
        // Every search sends the logged-in engineer's id, so each test starts from the same seeded
        // login.
        SeededLogin.as("13800000001");
    }

    /** Home's search entry opens the search screen. */
    private SearchOrderActivity open() {
        // Builds the search screen directly with no intent extras, for cases where the way in does
        // not matter.
        return Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
    }

    private SearchOrderActivity openFromHome() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.search).performClick();
        // Robolectric records the intent home tried to start but does not launch it, so the search
        // screen is built by hand from that intent.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Home is taken down before the search screen is built, so only one of the two activities
        // is alive during the test.
        home.pause().stop().destroy();
        assertEquals(SearchOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchOrderActivity.class, next).setup().get();
    }

    private RecyclerView rows(SearchOrderActivity activity) {
        return activity.findViewById(R.id.rv_search);
    }

    @Test
    public void keywordByKeyboardShowsFoundOrdersAndARowOpensDetails() throws Exception {
        SearchOrderActivity activity = openFromHome();
        EditText content = activity.findViewById(R.id.et_content);
        content.setText("金桥");
        // Focus is put on the field first, as it would be when a real keyboard's search key is
        // pressed.
        shadowOf(activity).setCurrentFocus(content);
        // Sends the keyboard's search action instead of clicking the reload button, covering the
        // second way a search starts.
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle(1500);

        Map<String, Object> query = new HashMap<>();
        query.put("eid", "1");
        query.put("keyWord", "金桥");
        query.put("page", 1);
        // Repeats the screen's page-1 request directly, so the first row can be checked against
        // the first order's fields.
        JsonObject first = Backend.call("search", query).getAsJsonObject("data").getAsJsonArray("order").get(0).getAsJsonObject();
        assertEquals(4, rows(activity).getAdapter().getItemCount());
        View row = rows(activity).getChildAt(0);
        List<String> shown = Screens.texts(row);
        assertTrue(shown.toString(), shown.contains(first.get("wrname").getAsString()));
        assertTrue(shown.toString(), shown.contains(first.get("address").getAsString()));
        assertTrue(shown.toString(), shown.contains(first.get("communityAddress").getAsString()));
        // The order id is shown as text in the row, so it is matched as a string here and as an
        // int in the details extra.
        assertTrue(shown.toString(), shown.contains(first.get("id").getAsString()));

        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the order id as the int extra "oid".
        assertEquals(first.get("id").getAsInt(), details.getExtras().getInt("oid"));
    }

    @Test
    public void reloadSearchesLoadMoreAppendsAndANewSearchStartsAgain() throws Exception {
        SearchOrderActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("号楼");
        activity.findViewById(R.id.btn_reload).performClick();
        Backend.settle(1500);
        // The first page of results for this keyword fills 10 rows.
        assertEquals(10, rows(activity).getAdapter().getItemCount());

        // A load-more that fails (here the stand-in refusing an unknown engineer) stops its spinner
        // and gives its page back: the next load-more asks for page 2 again.
        XRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The refresh layout's last child is its load-more footer, and clicking it asks for the
        // next page.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // User id 99 makes the backend refuse the request, so this load-more fails.
        PreferenceUtils2.setUserId("99");
        footer.performClick();
        Backend.settle(1500);
        assertEquals("工程师不存在", ShadowToast.getTextOfLatestToast());
        // After the failure the footer shows its idle label again rather than a spinner.
        assertTrue(Screens.texts(footer).toString(), Screens.texts(footer).contains("上拉加载更多"));
        PreferenceUtils2.setUserId("1");
        footer.performClick();
        Backend.settle(1500);
        // 14 rows are the first 10 plus 4 from page 2, which shows the failed page was asked for
        // again rather than skipped.
        assertEquals(14, rows(activity).getAdapter().getItemCount());

        // A new search starts again from page 1, so its empty result replaces the rows.
        ((EditText) activity.findViewById(R.id.et_content)).setText("没有这个工单");
        activity.findViewById(R.id.btn_reload).performClick();
        Backend.settle(1500);
        // Zero rows, not 14, show that a new search replaces the list instead of appending to it.
        assertEquals(0, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordAsksForOneAndNoResultSaysSo() throws Exception {
        SearchOrderActivity activity = open();
        activity.findViewById(R.id.btn_reload).performClick();
        Backend.settle(100);
        // An empty keyword only toasts a prompt, so a short wait is enough.
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("没有这个工单");
        activity.findViewById(R.id.btn_reload).performClick();
        Backend.settle(1500);
        assertEquals("暂无搜索内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).getAdapter().getItemCount());
        // With no results the empty-state image is made visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_iv).getVisibility());
    }
}
