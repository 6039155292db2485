// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.d): loads image files scaled
// down to a requested size on worker threads, caches them, and sets them on the main thread.
package com.yanzhenjie.album.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    /** Shown while loading and when a file can't be read: plain grey. */
    public static Drawable a = new ColorDrawable(0xFFBDBDBD);

    private static b instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized b a() {
        if (instance == null) instance = new b();
        return instance;
    }

    public interface b_2 {
        void a(Bitmap bitmap, ImageView imageView, String imagePath);
    }

    public void a(ImageView imageView, String imagePath, int width, int height) {
        a(imageView, imagePath, width, height, null);
    }

    /** Loads imagePath for imageView; the callback, when given, sets the bitmap itself. */
    public void a(final ImageView imageView, final String imagePath, final int width, final int height,
                  final b_2 callback) {
        final String key = imagePath + "@" + width + "x" + height;
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            deliver(cached, imageView, imagePath, callback);
            return;
        }
        imageView.setImageDrawable(a);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(imagePath, width, height);
                if (bitmap != null) cache.put(key, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // the view may have been reused for another image meanwhile
                        if (bitmap != null && key.equals(imageView.getTag())) {
                            deliver(bitmap, imageView, imagePath, callback);
                        }
                    }
                });
            }
        });
    }

    private static void deliver(Bitmap bitmap, ImageView imageView, String imagePath, b_2 callback) {
        if (callback != null) callback.a(bitmap, imageView, imagePath);
        else imageView.setImageBitmap(bitmap);
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
