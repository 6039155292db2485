/*
 * Drives HandelOrderActivity and SignatureActivity under Robolectric against the Backend server,
 * which is started once before the class and stopped once after it. A test logs an engineer in
 * through Backend.call("login"), stores the reply in PreferenceUtils2, grants permissions, builds
 * the activity with an orderId extra, and waits with Backend.settle for its requests to land.
 * Popups, pickers and dialogs are reached through Robolectric shadows and answered with
 * receiveResult or clicks. Each outcome is checked twice: on screen, and by reading the order back
 * through the orderMsg call. The tests that advance an order each work on a different order id,
 * because this class resets no order between tests.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.mvp.signature.SignaturePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class HandelOrderActivityTest {

    /**
     * One start serves every test in the class, and nothing here restores orders between tests, so
     * a test that changes an order must not share its id with a test that expects the seeded
     * state.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /** Runs what clicks left posted (butterknife re-enables its clicks that way, for all later tests too). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pairs alternating arguments as key and value, so params("orderId", "4") gives {orderId=4}; a
     * key that is not a String throws ClassCastException, and an odd argument count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    public static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Logs the engineer in at the stand-in and stores what LoginPresenter stores. */
    public static void logIn(String phone) throws Exception {
        // The password is always "123456"; a reply without a data object makes getAsJsonObject
        // return null, and the next line throws instead of leaving a half-stored login.
        JsonObject data = Backend.call("login", params("mobile", phone, "pwd", "123456", "deviceId", "test")).getAsJsonObject("data");
        PreferenceUtils2.setToken(data.get("token").getAsString());
        // Stored as "phone,password", the same format LoginActivityTest checks after a login
        // through the screen.
        PreferenceUtils2.setLoginInfo(phone + ",123456");
        PreferenceUtils2.setUserId(data.get("eid").getAsString());
        PreferenceUtils2.setLogin(true);
        // Granting storage, location, phone-state and camera up front keeps the activity from
        // stopping at permission prompts; the storage test revokes two of these again to reach
        // that prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /**
     * Logs in first so the activity's requests carry a token, then settles for 1500 ms so the
     * order details have filled the views before any assertion reads them.
     */
    static HandelOrderActivity open(String phone, int orderId) throws Exception {
        logIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandelOrderActivity.class).putExtra("orderId", orderId);
        // setup() takes the activity through create, start and resume, so its first requests have
        // been sent by the time settle starts waiting.
        HandelOrderActivity activity = Robolectric.buildActivity(HandelOrderActivity.class, intent).setup().get();
        Backend.settle(1500);
        return activity;
    }

    /**
     * The id is sent as a String; the returned data object is what tests read state, substepId and
     * comments from after a submit.
     */
    public static JsonObject order(int id) throws Exception {
        return Backend.call("orderMsg", params("orderId", "" + id)).getAsJsonObject("data");
    }

    /**
     * The view must be a TextView or a subclass of it, otherwise the cast throws
     * ClassCastException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Photo files the picker would hand back. */
    static ArrayList<String> photos(int n) throws Exception {
        // Each file is a real 8x8 PNG in the app cache directory, so code that decodes or uploads
        // the picked paths finds a valid image; createTempFile gives unique names, so repeated
        // calls never overwrite earlier photos.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Opens the step popup with the button showing that text, types the report and adds n photos through the picker. */
    static View report(HandelOrderActivity activity, int button, String content, int n) throws Exception {
        // The popup is taken as the application's latest popup window, so this click must be the
        // one that opens it.
        activity.findViewById(button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_content)).setText(content);
        if (n > 0) {
            // The add button starts the picker for a result; answering with RESULT_OK and n fresh
            // paths under "select_result" is what the picker returns, and with n == 0 the popup is
            // left without photos.
            popup.findViewById(R.id.iv_addPhoto).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(n)));
        }
        return popup;
    }

    @Test
    public void stepReportReachesStandInAndMovesOrder() throws Exception {
        // Seeded order 4 shows its number, its event type, an owner marker as the first map
        // marker, and the quick-deal label before any step is taken.
        HandelOrderActivity activity = open("13800000001", 4);
        assertEquals("4", text(activity, R.id.tv_orderNum));
        assertEquals("电脑维修", text(activity, R.id.tv_eventType));
        Marker marker = ((TextureMapView) activity.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().get(0);
        assertEquals("住户位置", marker.getTitle());
        assertEquals("远程解决", text(activity, R.id.tv_quickDeal));

        // A report with text and two photos is sent from the step button; 2500 ms covers the photo
        // uploads and the step change that follows.
        View popup = report(activity, R.id.tv_stepDeal, "马上出发", 2);
        popup.findViewById(R.id.btn_submit).performClick();
        Backend.settle(2500);

        JsonObject order = order(4);
        // After the report, the order is in state 3, substep 2; the report is its newest comment
        // with both photos attached, and the next-step button has a new label.
        assertEquals(3, order.get("state").getAsInt());
        assertEquals(2, order.get("substepId").getAsInt());
        JsonArray comments = order.getAsJsonArray("tworkOrderComments");
        JsonObject last = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("马上出发", last.get("content").getAsString());
        assertEquals(2, last.getAsJsonArray("tworkordercommentEnclosures").size());
        assertEquals("已经上门", text(activity, R.id.tv_next));
    }

    /**
     * Returns null while no toast has been shown since the last reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Comments are read newest-last; an order without comments throws IndexOutOfBoundsException
     * here.
     */
    static JsonObject lastComment(JsonObject order) {
        JsonArray comments = order.getAsJsonArray("tworkOrderComments");
        return comments.get(comments.size() - 1).getAsJsonObject();
    }

    @Test
    public void popupChecksPhotoCapPreviewEditsAndCurrentPosition() throws Exception {
        // The checks run in order: empty text is refused first, then missing photos, and a refused
        // submit leaves the popup open, so the same view is reused for every later step.
        HandelOrderActivity activity = open("13800000001", 5);
        View popup = report(activity, R.id.tv_next, "", 0);
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入解决方案", toast());
        ((EditText) popup.findViewById(R.id.et_content)).setText("已到现场");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择图片", toast());

        // The photo cap is six: after 4 picks the next picker is told max_select_count 2 (6 - 4),
        // and after 2 more both the add and take-photo buttons toast the cap instead of opening
        // anything.
        popup.findViewById(R.id.iv_addPhoto).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(4)));
        popup.findViewById(R.id.iv_addPhoto).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, picker.getIntExtra("max_select_count", 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(2)));
        popup.findViewById(R.id.iv_addPhoto).performClick();
        assertEquals("上传图片数量上限", toast());
        // Resetting keeps the take-photo assertion from passing on the toast the add button just
        // showed.
        ShadowToast.reset();
        popup.findViewById(R.id.iv_takePhoto).performClick();
        assertEquals("上传图片数量上限", toast());

        // the preview drops the first photo: the grid and the upload keep the other five
        GridView grid = (GridView) popup.findViewById(R.id.gv);
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        // subList(1, 6) keeps indexes 1 to 5, the five photos after the first; it is copied into
        // an ArrayList because putStringArrayListExtra takes one.
        ArrayList<String> kept = new ArrayList<>(preview.getStringArrayListExtra("extra_photos").subList(1, 6));
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("preview_result", kept));
        assertEquals(5, grid.getAdapter().getCount());

        // a fix that arrives while the screen is open is the position the step is sent with
        PreferenceUtils2.setLocationLat("39.9163");
        PreferenceUtils2.setLocationLon("116.4105");
        // The submit happens after the coordinates were stored, and the comment carries them, so
        // the position is read when the step is sent, not when the screen opened.
        popup.findViewById(R.id.btn_submit).performClick();
        Backend.settle(2500);
        JsonObject order = order(5);
        // Five attachments, not six, show that the upload used the list the preview returned.
        assertEquals(3, order.get("substepId").getAsInt());
        JsonObject last = lastComment(order);
        assertEquals(5, last.getAsJsonArray("tworkordercommentEnclosures").size());
        assertEquals("39.9163", last.get("latitude").getAsString());
        assertEquals("116.4105", last.get("longitude").getAsString());
    }

    @Test
    public void remoteResolveClosesOrderAndSendsAcceptance() throws Exception {
        // Engineer 1 takes order 1 first, so the quick-deal button on it is the remote-resolve
        // step.
        Backend.call("takeOrder", params("eid", "1", "orderId", "1"));
        HandelOrderActivity activity = open("13800000001", 1);
        View popup = report(activity, R.id.tv_quickDeal, "远程重启后恢复", 1);
        popup.findViewById(R.id.btn_submit).performClick();
        Backend.settle(2500);
        // A remote resolve closes the order in one submit: the screen finishes, the state is 4,
        // the report's mode is the button's label, and the toast names order 1.
        assertTrue(activity.isFinishing());
        JsonObject order = order(1);
        assertEquals(4, order.get("state").getAsInt());
        assertEquals("远程解决", order.getAsJsonObject("tmaintenanceReport").get("mode").getAsString());
        assertTrue(toast(), toast().contains("验收工单1"));
    }

    @Test
    public void resolveTakesSignatureAndSendsItsUrl() throws Exception {
        Backend.call("takeOrder", params("eid", "1", "orderId", "2"));
        // Two changeStep calls move order 2 through substeps 2 and 3 of state 3, which turns the
        // step button into the resolve label checked below.
        Backend.call("changeStep", params("eid", "1", "orderId", "2", "state", "3", "subState", "2"));
        Backend.call("changeStep", params("eid", "1", "orderId", "2", "state", "3", "subState", "3"));
        HandelOrderActivity activity = open("13800000001", 2);
        assertEquals("解决", text(activity, R.id.tv_stepDeal));
        View popup = report(activity, R.id.tv_stepDeal, "更换门磁", 1);
        popup.findViewById(R.id.btn_submit).performClick();
        // Submitting a resolve sends nothing yet; it starts SignatureActivity for a result, with
        // the order id in "oid".
        Intent toSign = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignatureActivity.class.getName(), toSign.getComponent().getClassName());
        assertEquals(2, toSign.getIntExtra("oid", 0));

        // back from the signature screen without a url: nothing is sent
        shadowOf(activity).receiveResult(toSign, Activity.RESULT_OK, new Intent());
        // The empty result intent has no "url" extra, so the screen asks for a signature and stays
        // put.
        assertEquals("请签名后提交", toast());

        // The same intent builds the signature screen, so it loads order 2 and shows its name.
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, toSign).setup().get();
        Backend.settle(1000);
        assertEquals("门磁报警", text(sign, R.id.tv_order_name));
        sign.findViewById(R.id.btn_submit).performClick();
        // With nothing drawn on the pad, submit only toasts.
        assertEquals("请签名后提交", toast());
        // an upload the server refuses is shown, and the screen stays
        new SignaturePresenter(sign).uploadFile(new MultipartBody.Part[]{MultipartBody.Part.createFormData("file", "")});
        Backend.settle(1000);
        assertEquals("没有收到图片", toast());
        assertFalse(sign.isFinishing());
        View pad = sign.findViewById(R.id.signature_pad);
        // Down, move and up at rising times draw one stroke from (10, 10) to (60, 40), giving the
        // pad a signature to upload.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        sign.findViewById(R.id.btn_submit).performClick();
        Backend.settle(1500);
        assertTrue(sign.isFinishing());
        Intent signed = shadowOf(sign).getResultIntent();
        String url = signed.getStringExtra("url");
        assertNotNull(url);
        // Substep is still 3 after the signature upload, so uploading alone does not advance the
        // order.
        assertEquals(3, order(2).get("substepId").getAsInt());

        // The signature screen's own result code and intent are handed back, and the resolve is
        // then sent with the url; state 4 and the electron address equal to that url confirm it.
        shadowOf(activity).receiveResult(toSign, shadowOf(sign).getResultCode(), signed);
        Backend.settle(2500);
        assertTrue(activity.isFinishing());
        JsonObject order = order(2);
        assertEquals(4, order.get("state").getAsInt());
        assertEquals(url, order.getAsJsonObject("electron").get("address").getAsString());
    }

    @Test
    public void resolvedOrderOffersDetailsAndVisitedOrderTransfers() throws Exception {
        // Order 7 is already resolved: the step row is gone, and the next button opens
        // OrderDetailsActivity with oid 7 instead of a popup.
        HandelOrderActivity done = open("13800000001", 7);
        assertEquals("查看工单详情", text(done, R.id.tv_next));
        assertEquals(View.GONE, done.findViewById(R.id.ll_step).getVisibility());
        done.findViewById(R.id.tv_next).performClick();
        Intent details = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(7, details.getIntExtra("oid", 0));

        HandelOrderActivity activity = open("13800000001", 6);
        // On order 6 the quick-deal button becomes the transfer button, and the step button reads
        // the resolve label.
        assertEquals("转单", text(activity, R.id.tv_quickDeal));
        assertEquals("解决", text(activity, R.id.tv_stepDeal));
        activity.findViewById(R.id.tv_quickDeal).performClick();
        // Were there a 李强 in each station, the first station's (id 2) is the one picked.
        activity.showTransferPicker(new ArrayList<>(Arrays.asList("李强", "李强")), new Gson().<List<OrderMsgModel.DataBean.OtherEngineersBean>>fromJson(
                "[{er_id:2,er_name:'李强',sdName:'东城服务站'},{er_id:4,er_name:'李强',sdName:'西城服务站'}]",
                new TypeToken<List<OrderMsgModel.DataBean.OtherEngineersBean>>() {}.getType()), 6);
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button confirms the default choice, index 0; idle runs the posted work that
        // opens the remark popup.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // For a transfer, the rl_bottom section of the popup is hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.rl_bottom).getVisibility());
        EditText remark = popup.findViewById(R.id.et_content);
        // Inserting 5000 characters at the start leaves 500, with the cursor after the last kept
        // character, so the remark field caps its length at 500.
        remark.getText().insert(0, new String(new char[5000]).replace('\0', 'a'));
        assertEquals(500, remark.getText().length());
        assertEquals(500, remark.getSelectionStart());
        remark.setText("请李强处理");
        // The transfer returns the order to state 2 with t_engineer_id 2, the first list entry,
        // finishes the screen, and toasts a message naming order 6.
        popup.findViewById(R.id.btn_submit).performClick();
        Backend.settle(2500);
        assertTrue(activity.isFinishing());
        JsonObject order = order(6);
        assertEquals(2, order.get("state").getAsInt());
        assertEquals(2, order.get("t_engineer_id").getAsInt());
        assertTrue(toast(), toast().contains("工单6已转给您"));
    }

    @Test
    public void storageGrantedInThePromptShowsTheMapAndOrder() throws Exception {
        logIn("13800000001");   // location granted, storage not yet
        // Storage is revoked after logIn granted it, so the activity must request it when it
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandelOrderActivity.class).putExtra("orderId", 4);
        HandelOrderActivity activity = Robolectric.buildActivity(HandelOrderActivity.class, intent).setup().get();
        Backend.settle(500);
        // Exactly the permissions the activity asked for are granted, then request code 1 is
        // answered with 0, PackageManager.PERMISSION_GRANTED, for both.
        String[] storage = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        Backend.settle(1500);
        // The order number and a single marker appear after the grant without reopening the
        // screen.
        assertEquals("4", text(activity, R.id.tv_orderNum));
        assertEquals(1, ((TextureMapView) activity.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void mapContactsAndNavigationRespond() throws Exception {
        HandelOrderActivity activity = open("13800000001", 7);
        TextureMapView map = (TextureMapView) activity.findViewById(R.id.mMapView);
        Marker owner = map.getMap().getMapScreenMarkers().get(0);
        // The first map click shows the owner marker's info window, and a second click hides it
        // again.
        map.performClick();
        assertTrue(owner.isInfoWindowShown());
        map.performClick();
        assertFalse(owner.isInfoWindowShown());

        // The owner-phone button opens a dialog with the owner's number; it is dismissed and idled
        // so the click guard is released before navigation is clicked.
        activity.findViewById(R.id.tv_ownerPhone).performClick();
        android.app.Dialog call = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.my_dialog_content)).getText().toString());
        call.dismiss();
        idle();
        // Navigation opens a popup window listing map apps, with tv_gaode among its entries.
        activity.findViewById(R.id.tv_navigation).performClick();
        PopupWindow apps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(apps.isShowing());
        assertNotNull(apps.getContentView().findViewById(R.id.tv_gaode));
    }
}
