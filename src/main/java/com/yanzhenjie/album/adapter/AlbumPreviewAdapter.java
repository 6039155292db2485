/*
 * Supplies ViewPager pages for a list of AlbumImage, with one ImageView per page built on demand
 * and removed when the pager drops it. instantiateItem adds the view to the container, attaches a
 * d to it and asks the image loader for the picture, bounded by e.b.a and screenHeight. When the
 * bitmap arrives, the callback sets it, calls j on the attacher and chooses between crop and fit
 * by comparing the bitmap's height-to-width ratio with the screen's. destroyItem and
 * isViewFromObject then treat that same ImageView as the page.
 */
package com.yanzhenjie.album.adapter;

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
public class AlbumPreviewAdapter extends PagerAdapter {
    private List<AlbumImage> images;
    private int screenHeight;

    public AlbumPreviewAdapter(List<AlbumImage> images, int screenHeight) {
        this.images = images;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position in it.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is returned as the page key, so isViewFromObject compares by identity.
        container.addView(imageView);

        final d photoViewAttacher = new d(imageView);
        // The position comes straight from the pager, so it indexes the list as it stands when the
        // page is built.
        com.yanzhenjie.album.d.b.a().a(imageView, images.get(position).a(), com.yanzhenjie.album.e.b.a, screenHeight,
                new com.yanzhenjie.album.d.b.b_2() {
            @Override
            public void a(Bitmap bitmap, ImageView imageView, String imagePath) {
                imageView.setImageBitmap(bitmap);
                photoViewAttacher.j();
                // Only height and width are read, so any bitmap size works; a zero width would
                // make the ratio below infinite.
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // Floating-point division: 3000 by 1000 gives 3, and 1500 by 1000 gives 1.5.
                float bitmapRatio = (float) bitmapHeight / bitmapWidth;
                // For example, screenHeight = 1920 with e.b.a = 1080 gives about 1.78.
                float screenRatio = (float) screenHeight / com.yanzhenjie.album.e.b.a;
                // Portrait images at least as tall, in ratio, as the screen are cropped to fill
                // it. All others are fitted whole.
                if (bitmapHeight > bitmapWidth && bitmapRatio >= screenRatio) {
                    // With a screen ratio of 1.78, a 1000 by 3000 bitmap (ratio 3) takes this
                    // branch, while 1000 by 1500 (ratio 1.5), any square image and any landscape
                    // image go to FIT_CENTER.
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
        // The object is the ImageView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
