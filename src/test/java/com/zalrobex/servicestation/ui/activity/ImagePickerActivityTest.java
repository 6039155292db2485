/*
 * Exercises ImagePickerActivity under Robolectric, with no backend: its buttons start the photo
 * library's picker, its preview, or the system camera for a result, and each test answers those
 * requests through receiveResult and then reads the grid's adapter. The cases cover single and
 * multiple picks, trimming through the preview, a missing camera, a capture that survives
 * recreation, and back after a pause and resume.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.PhotoPreviewActivity;
import com.foamtrace.photopicker.SelectModel;
import com.zalrobex.servicestation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 27: single and multiple picks, the camera, the grid and the preview. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * Returns a mutable ArrayList because putStringArrayListExtra accepts only that type.
     */
    private static ArrayList<String> paths(String... paths) {
        return new ArrayList<>(Arrays.asList(paths));
    }

    @Test
    public void picksFillTheGridAndPreviewKeepsWhatItReturns() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv);

        // The single-pick button asks for SelectModel.SINGLE, and one returned path gives the grid
        // one item.
        activity.findViewById(R.id.danxuan).performClick();
        ShadowActivity.IntentForResult single = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), single.intent.getComponent().getClassName());
        assertEquals(SelectModel.SINGLE.ordinal(), single.intent.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, -1));
        shadowOf(activity).receiveResult(single.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, paths("/sdcard/a.jpg")));
        assertEquals(1, grid.getAdapter().getCount());

        // The multi-pick request carries a cap of 9 and the current selection as its default list,
        // so the returned a, b, c replaces the grid's contents, giving 3 items, not 4.
        activity.findViewById(R.id.duoxuan).performClick();
        ShadowActivity.IntentForResult multi = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectModel.MULTI.ordinal(), multi.intent.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, -1));
        assertEquals(9, multi.intent.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, -1));
        assertEquals(paths("/sdcard/a.jpg"), multi.intent.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST));
        shadowOf(activity).receiveResult(multi.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, paths("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        assertEquals(3, grid.getAdapter().getCount());

        // Clicking position 1 opens the preview at item 1; the preview returning a and c leaves
        // two items, with c moved to position 1.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(1, preview.intent.getIntExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, -1));
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPreviewActivity.EXTRA_RESULT, paths("/sdcard/a.jpg", "/sdcard/c.jpg")));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("/sdcard/c.jpg", grid.getAdapter().getItem(1));
    }

    @Test
    public void cameraPhotoReplacesTheSelectionAndNoCameraSaysSo() {
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        ImagePickerActivity activity = controller.get();
        // With no activity registered for ACTION_IMAGE_CAPTURE, the camera button only toasts
        // msg_no_camera.
        activity.findViewById(R.id.paizhao).performClick();
        assertEquals(activity.getString(R.string.msg_no_camera), ShadowToast.getTextOfLatestToast());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registering a ResolveInfo for the capture intent makes it resolvable, so the next click
        // starts it with an EXTRA_OUTPUT uri.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.paizhao).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera answers with null data; the photo comes from the output uri the activity
        // chose, and it replaces the earlier selection, leaving one .jpg item.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        GridView grid = activity.findViewById(R.id.gv);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(true, ((String) grid.getAdapter().getItem(0)).endsWith(".jpg"));

        // The screen is recreated while the camera app is open: the photo still arrives.
        activity.findViewById(R.id.paizhao).performClick();
        shot = shadowOf(activity).getNextStartedActivityForResult();
        // The uri's last path segment is the photo's file name, used to match the grid item after
        // recreation.
        String photo = ((android.net.Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        // recreate() destroys the activity and builds a new one from saved state, and that new
        // instance receives the camera result.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        grid = activity.findViewById(R.id.gv);
        assertEquals(1, grid.getAdapter().getCount());
        // The grid's only item ends with that same file name, so the pending output path survived
        // the recreation.
        assertEquals(true, ((String) grid.getAdapter().getItem(0)).endsWith(photo));
    }

    @Test
    public void backClosesThePickerResumedWithoutStart() {
        // Pause then resume, without stop, is the sequence the back key must still handle by
        // finishing the screen.
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        controller.pause().resume();   // a translucent screen covered it and went
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
    }
}
