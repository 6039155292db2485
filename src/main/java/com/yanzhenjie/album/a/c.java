package com.yanzhenjie.album.a;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yanzhenjie.album.entity.AlbumImage;
import com.yanzhenjie.album.widget.d;

import java.util.List;

/**
 * <p>相册查看preview的pager适配器。<p/>
 */
public class c extends PagerAdapter {
    private List<AlbumImage> a;
    private int b_4;

    public c(List<AlbumImage> images, int screenHeight) {
        this.a = images;
        this.b_4 = screenHeight;
    }

    @Override
    public int getCount() {
        return a == null ? 0 : a.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is returned as the page key, so isViewFromObject compares by identity.
        container.addView(imageView);

        final d photoViewAttacher = new d(imageView);
        com.yanzhenjie.album.d.b.a().a(imageView, a.get(position).a(), com.yanzhenjie.album.e.b.a, b_4,
                new com.yanzhenjie.album.d.b.b_2() {
            @Override
            public void a(Bitmap bitmap, ImageView imageView, String imagePath) {
                imageView.setImageBitmap(bitmap);
                photoViewAttacher.j();
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // Floating-point division: 3000 by 1000 gives 3, and 1500 by 1000 gives 1.5.
                float bitmapRatio = (float) bitmapHeight / bitmapWidth;
                // For example, b_4 = 1920 with e.b.a = 1080 gives about 1.78.
                float screenRatio = (float) b_4 / com.yanzhenjie.album.e.b.a;
                // Portrait images at least as tall, in ratio, as the screen are cropped to fill
                // it. All others are fitted whole.
                if (bitmapHeight > bitmapWidth && bitmapRatio >= screenRatio) {
                    photoViewAttacher.a(ImageView.ScaleType.CENTER_CROP);
                } else {
                    photoViewAttacher.a(ImageView.ScaleType.FIT_CENTER);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
