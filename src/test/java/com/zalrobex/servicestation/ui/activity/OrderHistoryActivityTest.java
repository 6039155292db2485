/*
 * Opens OrderHistoryActivity with an address and an order id, then checks the RecyclerView it
 * fills with other orders at that address. It covers card texts, the reuse of a card for a
 * different order, paging that stops after a short page, and the empty view. The list creates rows
 * only when laid out. layOut therefore measures and lays it out on a 1080 by 1920 area after
 * scrolling to the last row, and text() scrolls to a position and lays out again before reading a
 * row.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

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
     * Returns the list already laid out and scrolled to its last row.
     */
    private static RecyclerView open(String address, int oid) throws Exception {
        HandelOrderActivityTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class)
                .putExtra("address", address).putExtra("oid", oid);
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup().get();
        Backend.settle(1500);
        return layOut((RecyclerView) activity.findViewById(R.id.recyclerview));
    }

    /** Lays the list out on a phone-sized screen, showing its last row. */
    private static RecyclerView layOut(RecyclerView list) {
        // Scrolling to the last item puts the end row on screen. The paging test relies on this to
        // load the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Both specs are EXACTLY, so the list takes exactly 1080 by 1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, hence the scroll and layout
     * before reading it.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void earlierOrdersAtTheAddressShowAsCards() throws Exception {
        RecyclerView list = open("翠园小区3号楼2单元501", 7);
        // orders 1, 4, 11 and 10, and the load-more row at its end
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 3 is order 10, the fourth of the listed orders.
        assertEquals("工单ID:10", text(list, 3, R.id.tv_id));
        assertEquals("电脑维修", text(list, 3, R.id.tv_name));
        assertEquals("更换故障部件，设备恢复正常", text(list, 3, R.id.tv_solution));
        assertEquals("电脑故障", text(list, 3, R.id.tv_problem_name));

        // A row bound to order 10 shows its engineer's comments as 工程师回复; bound again to order 1
        // (no report, problem or comments yet) it keeps none of order 10's.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound outside the list, so the test decides the order in which
        // rows are bound to it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        // The width is exact and the height unspecified, so the card takes its natural height and
        // its nested comment list lays out its rows.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.itemView.layout(0, 0, 1080, row.itemView.getMeasuredHeight());
        RecyclerView comments = (RecyclerView) row.itemView.findViewById(R.id.recyclerview);
        // Order 10 gives the nested list three rows.
        assertEquals(3, comments.getChildCount());
        TextView label = (TextView) comments.getChildAt(0).findViewById(R.id.tv_left);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("工程师回复：已联系用户，30分钟后上门", label.getText().toString());
        // Rebinding the same holder to position 0 must clear both texts and leave the nested list
        // with no adapter.
        adapter.bindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_solution)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_problem_name)).getText().toString());
        assertEquals(null, comments.getAdapter());
    }

    @Test
    public void loadMoreStopsOnAShortPage() throws Exception {
        // Eleven new type-1 orders for the same phone give the address enough earlier orders to
        // need two pages.
        for (int i = 0; i < 11; i++) {
            new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                    .post(new FormBody.Builder().add("type", "1").add("phone", "13900000005").build()).build()).execute().close();
        }
        // Calls Backend.settle once after open() has laid the list out.
        RecyclerView list = open("阳光里6号楼402", 17);
        Backend.settle(1500);
        // This layout shows the end row again, and the settle after it lets the second page
        // arrive.
        layOut(list);
        Backend.settle(1500);
        // 12 earlier orders: a full page, then a short one that ends loading (no third page)
        assertEquals(13, list.getAdapter().getItemCount());
        // One more layout and settle must not grow the list, so no third page was added.
        layOut(list);
        Backend.settle(1000);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void noEarlierOrdersShowsEmptyView() throws Exception {
        // The address has no earlier orders, so the adapter holds one item, the empty view, which
        // has no tv_id.
        RecyclerView list = open("金桥花园2号楼203", 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        assertEquals(null, list.getChildAt(0).findViewById(R.id.tv_id));
    }
}
