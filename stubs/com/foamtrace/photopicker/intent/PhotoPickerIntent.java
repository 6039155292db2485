// Stand-in for the foamtrace photopicker library (com.foamtrace.photopicker.intent): starts
// PhotoPickerActivity; its result carries the chosen paths as "select_result".
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void a(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model.ordinal());
    }

    /** Whether the leading grid cell opens the camera. */
    public void a(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** Most photos that may be chosen. */
    public void a(int maxTotal) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, maxTotal);
    }

    /** Photos already chosen; the picker starts with them. */
    public void a(ArrayList<String> selected) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, selected);
    }
}
