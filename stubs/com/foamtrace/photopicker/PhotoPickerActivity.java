// Stand-in for the foamtrace photopicker library (com.foamtrace.photopicker): picks photos from
// the device's images in a grid whose leading cell opens the camera, with a folder chooser. It
// shows them through the album adapters held in the app (com.yanzhenjie.album.adapter). The chosen
// paths go back as "select_result".
package com.foamtrace.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yanzhenjie.album.R;
import com.yanzhenjie.album.adapter.AlbumContentAdapter;
import com.yanzhenjie.album.adapter.AlbumFolderAdapter;
import com.yanzhenjie.album.entity.AlbumFolder;
import com.yanzhenjie.album.entity.AlbumImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 1;
    private static final int NORMAL_COLOR = 0xFFBDBDBD;
    private static final int CHECKED_COLOR = 0xFF43A047;

    private boolean multi;
    private boolean showCamera;
    private int maxCount;
    private ArrayList<String> selected;
    private final List<AlbumFolder> folders = new ArrayList<>();
    private List<AlbumImage> shownImages = new ArrayList<>();
    private AlbumContentAdapter gridAdapter;
    private Button folderButton;
    private Button doneButton;
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multi = intent.getIntExtra(EXTRA_SELECT_MODE, SelectModel.MULTI.ordinal()) == SelectModel.MULTI.ordinal();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> given = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        selected = given == null ? new ArrayList<String>() : new ArrayList<>(given);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        folderButton = new Button(this);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderDialog();
            }
        });
        bar.addView(folderButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        doneButton.setVisibility(multi ? View.VISIBLE : View.GONE);
        bar.addView(doneButton);
        root.addView(bar);

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        gridAdapter = new AlbumContentAdapter(NORMAL_COLOR, CHECKED_COLOR);
        gridAdapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        gridAdapter.setItemClickListener(new com.yanzhenjie.album.c.b() {
            @Override
            public void a(View view, int position) {
                ((CompoundButton) view.findViewById(R.id.cb_album_check)).toggle();
            }
        });
        gridAdapter.setCheckListener(new com.yanzhenjie.album.c.a_2() {
            @Override
            public void a(CompoundButton compoundButton, int position, boolean isChecked) {
                onImageChecked(compoundButton, position, isChecked);
            }
        });
        grid.setAdapter(gridAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadFolders();
        showFolder(0);
        updateDoneButton();
    }

    private void loadFolders() {
        AlbumFolder all = new AlbumFolder("全部图片");
        all.a(true);
        folders.add(all);
        Map<String, AlbumFolder> buckets = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) continue;
                String bucket = cursor.getString(1) == null ? "" : cursor.getString(1);
                AlbumImage image = new AlbumImage(path);
                image.a(selected.contains(path));
                all.b().add(image);
                AlbumFolder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new AlbumFolder(bucket);
                    buckets.put(bucket, folder);
                }
                folder.b().add(image);
            }
        } catch (SecurityException e) {
            // no storage permission: only the camera cell is offered
        } finally {
            if (cursor != null) cursor.close();
        }
        folders.addAll(buckets.values());
    }

    private void showFolder(int position) {
        AlbumFolder folder = folders.get(position);
        shownImages = folder.b();
        gridAdapter.setImages(shownImages);
        folderButton.setText(folder.a());
    }

    private void showFolderDialog() {
        final Dialog dialog = new Dialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AlbumFolderAdapter(com.yanzhenjie.album.e.c.a(NORMAL_COLOR, CHECKED_COLOR), folders,
                new com.yanzhenjie.album.c.b() {
                    @Override
                    public void a(View view, int position) {
                        showFolder(position);
                        dialog.dismiss();
                    }
                }));
        dialog.setContentView(list);
        dialog.show();
    }

    private void onImageChecked(CompoundButton button, int position, boolean isChecked) {
        if (position < 0 || position >= shownImages.size()) return;
        AlbumImage image = shownImages.get(position);
        if (image.c() == isChecked) return;
        String path = image.a();
        if (isChecked && !multi) {
            image.a(true);
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (isChecked && selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
            button.setChecked(false);
            return;
        }
        image.a(isChecked);
        if (isChecked) selected.add(path);
        else selected.remove(path);
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void openCamera() {
        if (!showCamera) return;
        if (multi && selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (captureManager == null) captureManager = new ImageCaptureManager(this);
            startActivityForResult(captureManager.a(), REQUEST_CAMERA);
        } catch (IOException e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && captureManager.c() != null) {
            captureManager.b();
            if (!multi) selected.clear();
            selected.add(captureManager.c());
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
