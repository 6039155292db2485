/*
 * Robolectric tests for three fragments that are hosted directly in a bare BaseActivity, with a
 * local backend started once for the class. host() attaches a fragment, marks it visible and waits
 * for its first load. click() and next() then drive views and read the recorded activity starts.
 * The search tests type a keyword and trigger the refresh header or footer by clicking them. They
 * check paging, how the list behaves on a new search, and how the spinner ends after a refusal or
 * a failed request.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xrefreshlayout.ResourceIds;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.ui.activity.OpenAccountActivity;
import com.zalrobex.servicestation.ui.activity.RankingActivity;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.base.BaseActivity;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The alternates nothing creates (AccOrderFragment2, ServiceStationFragment2, SearchFragment) open and work. */
@RunWith(RobolectricTestRunner.class)
public class AlternateFragmentsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * commitNow attaches the fragment synchronously. setUserVisibleHint(true) then marks it
     * visible, so fragments that wait for visibility before loading will start, and the settle
     * gives that load time to answer.
     */
    private static BaseActivity host(Fragment fragment) throws Exception {
        SeededLogin.as("13800000001");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        Backend.settle(1500);
        return activity;
    }

    /**
     * Idling the main looper runs whatever the click posted, without the wall-clock wait of
     * Backend.settle.
     */
    private static void click(BaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes the next recorded start, so successive calls read successive intents. It
     * throws if nothing was started.
     */
    private static String next(BaseActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accOrderFragment2LoadsHomeAndOpensOrderHall() throws Exception {
        AccOrderFragment2 fragment = new AccOrderFragment2();
        BaseActivity activity = host(fragment);
        assertTrue(activity.findViewById(R.id.sv_view).isShown());
        // For this account the distribution entry is gone and the in-progress entry is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_goDistribution).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_goDoing).getVisibility());
        click(activity, R.id.ll_goAccOrder);
        assertEquals(ReceiptActivity.class.getName(), next(activity));

        // Pulled to refresh, then left within the second before the indicator stops.
        ((ViewGroup) activity.findViewById(R.id.sv_view)).getChildAt(0).performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Backend.settle(1500);
    }

    @Test
    public void serviceStationFragment2OpensRankingAndAccounts() throws Exception {
        BaseActivity activity = host(new ServiceStationFragment2());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_userList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_orderCount).getVisibility());
        click(activity, R.id.rl_ranking);
        assertEquals(RankingActivity.class.getName(), next(activity));
        click(activity, R.id.rl_openAccount);
        assertEquals(OpenAccountActivity.class.getName(), next(activity));
    }

    /**
     * Returns the adapter's count after the response arrives. Loaded pages accumulate in the
     * adapter until a new search clears them.
     */
    private static int search(BaseActivity activity, String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.et_content)).setText(keyword);
        click(activity, R.id.iv_search);
        Backend.settle(1000);
        return ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount();
    }

    /**
     * The refresh layout's first child is used as the header and its last child as the footer.
     * Clicking them triggers refresh or load more.
     */
    private static View refreshPart(BaseActivity activity, boolean header) {
        ViewGroup refresh = activity.findViewById(R.id.refresh);
        return refresh.getChildAt(header ? 0 : refresh.getChildCount() - 1);
    }

    @Test
    public void searchFragmentPagesFromOneAndClearsOnNewSearch() throws Exception {
        SearchFragment fragment = new SearchFragment();
        BaseActivity activity = host(fragment);

        // The first page holds 10 rows, and load more brings the total to 14. This shows the
        // second request fetched new rows rather than repeating the first page.
        assertEquals(10, search(activity, "号楼"));
        refreshPart(activity, false).performClick();
        Backend.settle(1000);
        assertEquals(14, ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount());

        // The load more's delayed close of the loading dialog leaves this search's showing alone.
        assertEquals(0, search(activity, "西湖苑"));
        assertTrue(fragment.loadingDialog.isShowing());
        assertEquals("暂无搜索内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_iv).getVisibility());
    }

    @Test
    public void searchFragmentWithoutKeywordOrOnFailureEndsTheSpinner() throws Exception {
        BaseActivity activity = host(new SearchFragment());
        // A refresh with no keyword is refused with a toast, and the header text must return to
        // its idle label so the spinner does not keep running.
        refreshPart(activity, true).performClick();
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
        assertEquals("下拉刷新", ((TextView) refreshPart(activity, true).findViewById(ResourceIds.ViewIds.tv_header_state)).getText().toString());
        assertEquals(10, search(activity, "号楼"));
        // With an unknown user id, load more fails. The footer returns to its idle label and the
        // 10 loaded rows stay.
        PreferenceUtils2.setUserId("999");
        refreshPart(activity, false).performClick();
        Backend.settle(1000);
        assertEquals("工程师不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("上拉加载更多", ((TextView) refreshPart(activity, false).findViewById(ResourceIds.ViewIds.tv_footer_state)).getText().toString());
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount());
        // The failed page is asked for again.
        PreferenceUtils2.setUserId("1");
        // With id 1 restored, the same load reaches 14 rows, so the failure did not skip the page
        // it was asking for.
        refreshPart(activity, false).performClick();
        Backend.settle(1000);
        assertEquals(14, ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }
}
