package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.fragment.AlarmOrderFragment;
import com.zalrobex.servicestation.ui.fragment.RepairOrderFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ReceiptActivity open() throws Exception {
        HandelOrderActivityTest.logIn("13800000001");
        ReceiptActivity activity = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        Backend.settle(1500);
        return activity;
    }

    /** The page's list, laid out as on a phone screen. */
    public static RecyclerView list(ReceiptActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rv_repair);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no page " + page);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void repairTabListsRepairOrdersAndOpensDetails() throws Exception {
        ReceiptActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        Backend.settle(1500);
        RecyclerView repairs = list(activity, RepairOrderFragment.class);
        assertEquals(2, repairs.getAdapter().getItemCount());
        View row = repairs.getLayoutManager().findViewByPosition(1);
        assertEquals("维2", text(row, R.id.tv_type));
        assertEquals("3", text(row, R.id.tv_orderNum));
        row.findViewById(R.id.rl_orderNum_doing).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("oid", 0));
    }
}
