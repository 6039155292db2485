/*
 * Opens OrderDetailsActivity for chosen order ids, logged in through
 * HandelOrderActivityTest.logIn. It checks the status and type texts, the timeline, feedback and
 * photo views, and the title-bar history entry for orders in different states. Another test opens
 * an id the backend has no order for, checks the retry view, then creates an order through
 * /neworder and retries. The last test uses FeedBackAdapter alone, binding five comments into one
 * reused row to check that the row's title and photo belong only to the last comment bound. The
 * main looper is idled after each test.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.ui.adapter.FeedBackAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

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
     * Passes the order id in the "oid" extra, and calls Backend.settle(1500) before returning the
     * activity.
     */
    private static OrderDetailsActivity open(int oid) throws Exception {
        HandelOrderActivityTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oid", oid);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Backend.settle(1500);
        return activity;
    }

    private static String text(OrderDetailsActivity activity, int id) {
        return HandelOrderActivityTest.text(activity, id);
    }

    @Test
    public void resolvedOrderShowsReportPhotosSignatureAndTimeline() throws Exception {
        // Order 7 has a resolution report, so it shows the report texts, the signature block, four
        // timeline rows and three feedback rows, with an empty title-bar entry.
        OrderDetailsActivity activity = open(7);
        assertEquals("未关闭", text(activity, R.id.tv_status));
        assertEquals("维", text(activity, R.id.tv_type));
        assertEquals("翠园小区", text(activity, R.id.tv_community));
        assertEquals("上门解决", text(activity, R.id.tv_solution));
        assertEquals("更换故障部件，设备恢复正常", text(activity, R.id.tv_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_signature).getVisibility());
        assertEquals(4, ((android.widget.ListView) activity.findViewById(R.id.lv_timeTree)).getAdapter().getCount());
        assertEquals(3, ((android.widget.ListView) activity.findViewById(R.id.lv_feedback)).getAdapter().getCount());
        assertEquals("", text(activity, R.id.tv_title_right));

        // fl_inner holds one view per report photo, two here.
        ViewGroup photos = (ViewGroup) activity.findViewById(R.id.fl_inner);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo starts the preview with both URLs, and that photo as "current",
        // built from ServerConfig.pictureUrl plus its path.
        photos.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> urls = preview.getStringArrayListExtra("urls");
        assertEquals(2, urls.size());
        assertEquals(ServerConfig.pictureUrl + "order/7-r1.jpg", preview.getStringExtra("current"));
    }

    @Test
    public void stateTextsAndHistoryEntry() throws Exception {
        // Orders 1, 3, 4 and 9 pair with the four state texts in the same order.
        String[] states = {"创建", "分配", "受理", "关闭"};
        int[] orders = {1, 3, 4, 9};
        for (int i = 0; i < orders.length; i++) {
            OrderDetailsActivity activity = open(orders[i]);
            assertEquals(states[i], text(activity, R.id.tv_status));
            View history = activity.findViewById(R.id.tv_title_right);
            // The first order shows an empty history entry; the other three show it.
            assertEquals(i == 0 ? "" : "历史工单", text(activity, R.id.tv_title_right));
            // For order 9 in the last state, the rating is shown, and the history entry opens
            // OrderHistoryActivity with its address and oid 9.
            if (i == 3) {
                assertEquals("用户评价：工程师很专业", text(activity, R.id.tv_appraise));
                history.performClick();
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(OrderHistoryActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("翠园小区5号楼1单元302", next.getStringExtra("address"));
                assertEquals(9, next.getIntExtra("oid", 0));
            }
        }
    }

    @Test
    public void failedLoadShowsErrorPageAndRetryLoads() throws Exception {
        // The backend has no order 19 yet, so loading fails.
        OrderDetailsActivity activity = open(19);
        ArrayList<View> retry = new ArrayList<>();
        // Collects every view whose text contains the retry label. get(0) throws if the error page
        // shows none.
        activity.getWindow().getDecorView().findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(retry.get(0).isShown());
        // the order comes in from a customer, then retry finds it
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP + "/neworder")
                .post(new FormBody.Builder().add("type", "2").add("phone", "13900000004").build()).build()).execute().close();
        // The same activity reloads on tap. The new order shows the first state, and type 2 shows
        // as 警.
        retry.get(0).performClick();
        Backend.settle(1500);
        assertEquals("创建", text(activity, R.id.tv_status));
        assertEquals("警", text(activity, R.id.tv_type));
    }

    @Test
    public void feedbackRowBoundIntoAUsedViewShowsItsOwnTitleAndPicture() throws Exception {
        // A bare Activity is enough to host the adapter's views and to record the started intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderMsgModel.DataBean.TworkOrderCommentsBean> comments = new ArrayList<>();
        // Builds five comments, each with one picture p0 to p4. Only the first four get a sub-step
        // label s0 to s3, so the fifth has no title.
        for (int i = 0; i < 5; i++) {
            comments.add(new Gson().fromJson("{tworkordercommentEnclosures:[{address:'p" + i + ".jpg'}]"
                    + (i < 4 ? ",tsubSteps:[{labelname:'s" + i + "'}]}" : "}"), OrderMsgModel.DataBean.TworkOrderCommentsBean.class));
        }
        FeedBackAdapter adapter = new FeedBackAdapter(activity, comments);
        View row = null;
        // Each getView call passes the previous row back in, so all five comments bind into the
        // same view, which ends bound to the fifth.
        for (int i = 0; i < 5; i++) row = adapter.getView(i, row, new ListView(activity));
        // An empty title shows that s3 from the previous binding was cleared.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        ((ViewGroup) row.findViewById(R.id.fl_inner)).getChildAt(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerConfig.pictureUrl + "p4.jpg", preview.getStringExtra("current"));
        assertEquals(Collections.singletonList(ServerConfig.pictureUrl + "p4.jpg"), preview.getStringArrayListExtra("urls"));
    }
}
