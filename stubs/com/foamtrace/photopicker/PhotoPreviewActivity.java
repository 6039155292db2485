// Stand-in for the foamtrace photopicker library (com.foamtrace.photopicker): pages through the
// given photos (album preview pager held in the app) and lets the user drop some. The kept paths
// go back as "preview_result".
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.album.adapter.AlbumPreviewAdapter;
import com.yanzhenjie.album.entity.AlbumImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_RESULT = "preview_result";

    private ArrayList<String> paths;
    private ViewPager pager;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        paths = given == null ? new ArrayList<String>() : new ArrayList<>(given);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        title = new TextView(this);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        bar.addView(delete);
        root.addView(bar);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        showPhotos(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
    }

    private void showPhotos(int current) {
        List<AlbumImage> images = new ArrayList<>();
        for (String path : paths) images.add(new AlbumImage(path));
        pager.setAdapter(new AlbumPreviewAdapter(images, getResources().getDisplayMetrics().heightPixels));
        pager.setCurrentItem(current, false);
        updateTitle();
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
    }

    private void updateTitle() {
        title.setText(paths.isEmpty() ? "0/0" : (pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    private void deleteCurrent() {
        if (paths.isEmpty()) return;
        int current = pager.getCurrentItem();
        paths.remove(current);
        showPhotos(Math.min(current, paths.size() - 1));
        if (paths.isEmpty()) finish();
    }
}
