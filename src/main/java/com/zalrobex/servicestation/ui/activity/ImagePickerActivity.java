/*
 * Lets the user choose images by single pick, multi pick or camera and shows the chosen files as
 * blurred square thumbnails in a grid. Each source is started for a result, with code 11 for both
 * pickers, 1 for the camera and 22 for the preview opened by tapping a cell. onActivityResult
 * hands each returned path list to setSelectedImages, which refills selectedPaths in place; the
 * grid adapter holds that same list, so a notify is enough to redraw it.
 */
package com.zalrobex.servicestation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Description  :多图选择
 */

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {

    // 每个item的宽高
    private int itemSize;

    /**
     * Stays null until the first result arrives; after that it is the same list object the adapter
     * reads, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<String> selectedPaths = null;
    /**
     * Created on the first setSelectedImages call, not in onCreate, so the grid has no adapter
     * until a selection exists.
     */
    private ImageGridAdapter adapter;

    // 图片网格
    private GridView gridView;

    /**
     * Created on the first camera tap and reused afterwards. Case 1 of onActivityResult reads it,
     * so it must still exist when the result returns: a recreated screen restores it, with the
     * photo path, from the saved state.
     */
    private ImageCaptureManager cameraPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        // Any saved state triggers the restore, so a fresh ImageCaptureManager is built even when
        // the camera was never used; it reads back what onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            cameraPicker = new ImageCaptureManager(this);
            cameraPicker.onRestoreInstanceState(savedInstanceState);
        }

        Button singleButton = findViewById(R.id.danxuan);
        Button multiButton = findViewById(R.id.duoxuan);
        Button cameraButton = findViewById(R.id.paizhao);
        gridView = findViewById(R.id.gv);

        // 根据屏幕宽度计算列数
        int numColumns = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;

        // 至少显示3列
        if (numColumns < 3) {
            // numColumns is the screen width in whole inches. For example, 1080 px at 480 dpi
            // gives 2, which is raised to 3, while 1440 px at 160 dpi gives 9.
            numColumns = 3;
        }

        // 设置列数并计算每个item的尺寸
        gridView.setNumColumns(numColumns);
        // Each cell is square: the screen width minus the gaps between columns, split evenly. For
        // example, 1080 px, 3 columns and a 12 px space_size give (1080 - 24) / 3 = 352 px, with
        // integer division dropping any remainder.
        itemSize = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size) * (numColumns - 1)) / numColumns;

        singleButton.setOnClickListener(this);
        multiButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The preview is built from the tapped position and the current selectedPaths, and
                // it answers under code 22.
                PhotoPreviewIntent intent = new PhotoPreviewIntent(ImagePickerActivity.this);
                intent.a(position);
                intent.a(selectedPaths);
                startActivityForResult(intent, 22);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 单选
            case R.id.danxuan: {

                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.a(SelectModel.SINGLE);
                intent.a(true);

                startActivityForResult(intent, 11);
                break;
            }

            // 多选
            case R.id.duoxuan: {

                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.a(SelectModel.MULTI);
                intent.a(true);

                intent.a(9);
                intent.a(selectedPaths);

                // Both picker buttons use code 11, so onActivityResult handles their results the
                // same way.
                startActivityForResult(intent, 11);
                break;
            }

            // 拍照
            case R.id.paizhao: {

                try {

                    // The manager is built on the first camera tap and kept, so the same instance
                    // later answers case 1 in onActivityResult.
                    if (cameraPicker == null) {
                        cameraPicker = new ImageCaptureManager(this);
                    }

                    startActivityForResult(cameraPicker.a(), 1);

                } catch (IOException e) {

                    // An IOException while preparing the camera intent leaves the selection
                    // unchanged and shows msg_no_camera.
                    Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraPicker != null) {
            cameraPicker.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing, so the previous selection stays on screen.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 1:

                    // The camera result replaces the whole selection with one path, the value
                    // returned by cameraPicker.c(); a null value leaves the selection as it was.
                    if (cameraPicker.c() != null) {

                        cameraPicker.b();

                        // 选中的图片
                        ArrayList<String> paths = new ArrayList<String>();
                        paths.add(cameraPicker.c());
                        setSelectedImages(paths);
                    }

                    break;

                // Picker and preview results arrive as string lists under the extras select_result
                // and preview_result, and each replaces the selection.
                case 11:
                    setSelectedImages(data.getStringArrayListExtra("select_result"));
                    break;

                case 22:
                    setSelectedImages(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        }
    }

    // 选中图片
    private void setSelectedImages(ArrayList<String> paths) {

        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }

        // Clearing and refilling in place keeps the adapter's reference valid; assigning a new
        // list here would leave the grid showing the old one.
        selectedPaths.clear();
        selectedPaths.addAll(paths);

        if (adapter == null) {

            adapter = new ImageGridAdapter(selectedPaths);
            gridView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 适配器
    private class ImageGridAdapter extends BaseAdapter {

        private ArrayList<String> paths;

        // 获取item
        @Override
        public Object getItem(int position) {
            return getPath(position);
        }

        // 构造
        public ImageGridAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        // 获取数量
        @Override
        public int getCount() {
            return paths.size();
        }

        // 获取路径
        public String getPath(int position) {
            return paths.get(position);
        }

        // 获取视图并加载图片
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;

            // Recycled cells reuse the ImageView stored in the tag; only a new cell is inflated
            // and sized to itemSize by itemSize.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                imageView = convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

            } else {
                imageView = (ImageView) convertView.getTag();
            }

            // Each bind starts a Glide load of the file into the cell, with default_error as both
            // placeholder and failure image, plus a blur transformation.
            Glide.with(ImagePickerActivity.this)
                    .load(new File(getPath(position))).placeholder(R.mipmap.default_error).error(R.mipmap.default_error)
                    .centerCrop().crossFade()
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(ImagePickerActivity.this)}).into(imageView);

            return convertView;
        }

        // 获取id
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
