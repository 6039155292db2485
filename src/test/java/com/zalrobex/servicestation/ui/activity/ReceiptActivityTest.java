/*
 * Tests ReceiptActivity's pager of order lists. It checks the repair page's rows and their link to
 * OrderDetailsActivity. It checks that reloading a page resets paging, so the next footer tap
 * again asks for page 2. It checks that a transfer sends the id of the engineer picked when two
 * engineers share a name. page() finds a page's fragment by class, and list() lays that page's
 * RecyclerView out on a 1080 by 1920 area so its rows exist; list() and text() are public static.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel.DataBean.OtherEngineersBean;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairView;
import com.zalrobex.servicestation.ui.fragment.AlarmOrderFragment;
import com.zalrobex.servicestation.ui.fragment.RepairOrderFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Runs whatever is still queued on the main looper after each test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through HandelOrderActivityTest.logIn, builds the activity and calls
     * Backend.settle(1500) before returning it.
     */
    private static ReceiptActivity open() throws Exception {
        HandelOrderActivityTest.logIn("13800000001");
        ReceiptActivity activity = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        Backend.settle(1500);
        return activity;
    }

    /**
     * Returns the first fragment of that class. Throws an AssertionError naming the class when the
     * manager holds no such page.
     */
    private static Fragment page(ReceiptActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + page);
    }

    /** The page's list, laid out as on a phone screen. */
    public static RecyclerView list(ReceiptActivity activity, Class<? extends Fragment> page) {
        // The page's view must already exist; getView() is null before its view is created.
        RecyclerView list = (RecyclerView) page(activity, page).getView().findViewById(R.id.rv_repair);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads a TextView's text inside a row; throws if the id is missing or is not a TextView.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void repairTabListsRepairOrdersAndOpensDetails() throws Exception {
        ReceiptActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Backend.settle(1500);
        // Pager item 1 is the repair page, selected just above.
        RecyclerView repairs = list(activity, RepairOrderFragment.class);
        // Two repair orders. The second row shows type 维2 and order number 3, and tapping its
        // order-number block opens details for oid 3.
        assertEquals(2, repairs.getAdapter().getItemCount());
        View row = repairs.getLayoutManager().findViewByPosition(1);
        assertEquals("维2", text(row, R.id.tv_type));
        assertEquals("3", text(row, R.id.tv_orderNum));
        row.findViewById(R.id.rl_orderNum_doing).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("oid", 0));
    }

    /**
     * Both pages go through the same checks in the loops below, the alarm page first.
     */
    private static final List<Class<? extends Fragment>> PAGES = Arrays.asList(AlarmOrderFragment.class, RepairOrderFragment.class);

    @Test
    public void reloadStartsPagingAgainFromPageOne() throws Exception {
        ReceiptActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Backend.settle(1500);
        for (Class<? extends Fragment> page : PAGES) {
            View view = page(activity, page).getView();
            ViewGroup refresh = view.findViewById(R.id.refresh);
            // The footer is taken to be the refresh layout's last child.
            View footer = refresh.getChildAt(refresh.getChildCount() - 1);
            // The first footer tap moves paging on. The reload then has to reset it, so the footer
            // tap after it asks for page 2 again, as seen in the backend log.
            footer.performClick();
            Backend.settle(1000);
            view.findViewById(R.id.btn_reload).performClick();
            Backend.settle(1000);
            String log = Backend.logDuring(footer::performClick, 1000);
            // The log is the assertion message, so a failure shows what was actually sent.
            assertTrue(log, log.contains("\"page\":2"));
        }
    }

    @Test
    public void transferGoesToTheEngineerPickedInTheChosenStation() throws Exception {
        ReceiptActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Backend.settle(1500);
        // Two engineers with the same name in different stations, ids 2 and 4.
        List<OtherEngineersBean> sameName = new Gson().fromJson("[{er_id:2,er_name:'李强',sdName:'东城服务站'},{er_id:4,er_name:'李强',sdName:'西城服务站'}]",
                new TypeToken<List<OtherEngineersBean>>() {}.getType());
        // The stand-in knows no order 9999 and changes nothing; the request shows whom it names.
        for (Class<? extends Fragment> page : PAGES) {
            ((AlarmOrRepairView) page(activity, page)).showDistributionList(new ArrayList<>(Arrays.asList("李强", "李强")), sameName, 9999);
            // Confirming without changing the choice must send teid 2, the first entry, and not
            // the other engineer with the same name.
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            String log = Backend.logDuring(() -> picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(), 1000);
            assertTrue(log, log.contains("\"teid\":2"));
        }
    }
}
