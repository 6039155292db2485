/*
 * Robolectric tests of the Me tab in MainActivity, run against a local backend started once for
 * the class. Each test rebuilds the activity, opens the tab and destroys it afterwards. The head
 * icon tests go through the popup, the gallery pick and the crop result by feeding results to the
 * shadow activity, then read the uploaded image path back from the backend and from preferences.
 * The last test walks the specialty popup, the call dialog, two navigation entries and the
 * confirmed logout, checking the websocket message and the cleared login.
 */
package com.zalrobex.servicestation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.SeededLogin;
import com.zalrobex.servicestation.ui.activity.AboutActivity;
import com.zalrobex.servicestation.ui.activity.ImagePickerActivity;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Random;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        Backend.stop();
    }

    /**
     * Rebuilt for every test by openMeTab and destroyed in close.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * The Me tab is opened by clicking its bottom entry, and the settle gives the profile request
     * time to fill the views.
     */
    @Before
    public void openMeTab() throws Exception {
        SeededLogin.as("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rl_mine).performClick();
        Backend.settle(1500);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The short settle lets work posted by the click run before the caller checks its effects.
     */
    private void click(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        Backend.settle(100);
    }

    /** Picks the photo from the gallery and hands back a crop of it, as the gallery and crop screens do. */
    private void pickAndCropHeadIcon(Bitmap bitmap) throws Exception {
        // Camera permission is granted before the tap. The denied path is exercised separately
        // through onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.iv_headIcon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_location is the gallery choice in the popup, and it must start an ACTION_PICK for a
        // result.
        popup.getContentView().findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The photo is written under a fixed name in external storage, and its file Uri is
        // returned as the pick result. The activity must then start a crop for a result.
        File photo = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop answers OK with an empty intent, and the settle covers the upload that follows.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Backend.settle(3000);
    }

    @Test
    public void meTabShowsTheProfileAndUploadsANewHeadIcon() throws Exception {
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("普通员工", ((TextView) main.findViewById(R.id.tv_userType)).getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.tv_joinWedo)).getText().toString().isEmpty());
        // The profile's specialties appear as five tags.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.tclContent)).getChildCount());

        // a large photo: random pixels, over 100 KB as JPEG even at quality 0
        int[] pixels = new int[1600 * 1600];
        // A fixed seed makes the pixels, and so the JPEG size, the same on every run. The alpha
        // mask makes every pixel opaque.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt();
        pickAndCropHeadIcon(Bitmap.createBitmap(pixels, 1600, 1600, Bitmap.Config.ARGB_8888));
        // The extra settle covers compressing and uploading the large image.
        Backend.settle(5000);
        // The new path is read back from myInfo for eid 1. It must differ from the seeded
        // head/1.png, keep the head/ prefix and equal the value the app stored.
        String img = Backend.call("myInfo", Collections.<String, Object>singletonMap("eid", "1"))
                .getAsJsonObject("data").get("img").getAsString();
        assertNotEquals("head/1.png", img);
        assertTrue(img, img.startsWith("head/"));
        assertEquals(img, PreferenceUtils2.getHeadIconUrl());
    }

    @Test
    public void failedHeadIconUploadSaysSo() throws Exception {
        // The stored URL is captured first so the test can show that a failed upload leaves it
        // unchanged.
        String before = PreferenceUtils2.getHeadIconUrl();
        PreferenceUtils2.setUserId("99");   // an engineer the server does not know
        // A small single-colour bitmap is enough here, because only the failure path is checked.
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        pickAndCropHeadIcon(bitmap);
        assertEquals("修改头像失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, PreferenceUtils2.getHeadIconUrl());
        // A camera permission request that was cancelled answers with empty arrays.
        main.onRequestPermissionsResult(2018, new String[0], new int[0]);
        assertEquals("获取相机权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specialtyTagCallAboutPickerAndLogOut() throws Exception {
        // populateItems makes the popup's ListView create its rows so that row 1 can be clicked.
        click(R.id.tv_specialty);
        ListView specialties = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list);
        shadowOf(specialties).populateItems();
        specialties.getChildAt(1).performClick();
        ViewGroup tags = main.findViewById(R.id.tclContent);
        // The chosen specialty is appended as a sixth tag at index 5.
        assertEquals(6, tags.getChildCount());
        assertEquals("电脑维修", ((TextView) tags.getChildAt(5)).getText().toString());

        // With CALL_PHONE granted, confirming the dialog must start ACTION_CALL on a tel: Uri of
        // the number shown in the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.tv_phone);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000001", ((TextView) call.findViewById(R.id.my_dialog_content)).getText().toString());
        call.findViewById(R.id.my_dialog_ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        click(R.id.ll_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // tv_logout and btn_logout are different views. The first must open ImagePickerActivity,
        // and the second asks for confirmation before logging out.
        click(R.id.tv_logout);
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.btn_logout);
        // logDuring runs the confirm click and returns the backend log captured over 1000 ms. It
        // must include a logout message sent from the account.
        String log = Backend.logDuring(() -> ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_ok).performClick(), 1000);
        assertTrue(log, log.contains("ws <- {\"type\":\"logout\"") && log.contains("\"from\":\"13800000001\""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A cleared user id may read back as null or empty, and both are accepted.
        assertEquals("", PreferenceUtils2.getUserId() == null ? "" : PreferenceUtils2.getUserId());
        assertFalse(PreferenceUtils2.isLogin());
    }
}
