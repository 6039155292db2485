/*
 * Wraps Glide requests that load a URL or a drawable resource into an ImageView in one of three
 * shapes: plain center-cropped, circular, or rounded corners. Each method checks its source first,
 * and an empty URL or a zero resource id falls back to a bundled default drawable given the same
 * or a similar shape. The first three methods use the caller's Context. The two corner loaders use
 * the application context from BaseApplication, so their requests follow the application's
 * lifecycle rather than a screen's.
 */
package com.zalrobex.servicestation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.ui.widget.CircleTransformation;
import com.zalrobex.servicestation.ui.widget.ImageTransformation;
import com.zalrobex.servicestation.ui.widget.RoundedCornersTransformation;

import java.util.UUID;

public class ImageLoader {

    /** 使用glide加载图片 */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case loads the bundled
        // default image instead of starting a network request.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.img_default)
                    .into(imageView);
        } else {
            Glide.with(context).load(R.drawable.img_default).asBitmap().centerCrop().into(imageView);
        }
    }

    /** 使用glide加载图片（圆形） */
    public static void loadHeadImage(Context context, String imageUrl, ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // A fresh random signature on every call makes each cache key unique, so a changed
            // head image at the same URL is fetched again instead of being served from cache.
            Glide.with(context).load(imageUrl).asBitmap()
                    .signature(new StringSignature(UUID.randomUUID().toString())).centerCrop().placeholder(R.drawable.icon_default_head)
                     //这里使用自定义的CircleTransformation
                    .transform(new CircleTransformation(context)).placeholder(R.drawable.icon_default_head)
                    .into(imageView);
        } else {
            // Without a URL, the default head drawable is still cropped and made circular so it
            // matches the loaded case.
            Glide.with(context).load(R.drawable.icon_default_head).centerCrop()
                    //这里使用自定义的CircleTransformation
                    .transform(new CircleTransformation(context)).into(imageView);
        }
    }

    /*
    * 使用glide加载圆形图片，自定义缺省图片
    * */
    public static void loadImageWithPlaceholder(Context context, String imageUrl,
                                                ImageView imageView, int resId) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Memory and disk caching are both turned off here, so every call downloads the image
            // again. resId is the placeholder while loading and also the image itself when the URL
            // is empty.
            Glide.with(context).load(imageUrl).asBitmap()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    //这里使用自定义的CircleTransformation
                    .transform(new CircleTransformation(context)).placeholder(resId)
                    .into(imageView);
        } else {
            Glide.with(context).load(resId).centerCrop()
                    //这里使用自定义的CircleTransformation
                    .transform(new CircleTransformation(context)).into(imageView);
        }
    }

    /**
     * 使用glide加载圆角图片
     * @param imageResId    图片资源id
     * @param radius        圆角弧度
     * @param imageView     imageview
     */
    public static void loadRoundedImage(int imageResId,int radius, final ImageView imageView) {
        // A zero id means no image. Otherwise the resource is center-cropped and then passed
        // through ImageTransformation; radius is used only in the fallback branch.
        if (imageResId != 0) {
            Glide.with(BaseApplication.getAppContext()).load(imageResId)
                    .transform(new CenterCrop(BaseApplication.getAppContext()),new ImageTransformation(BaseApplication.getAppContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .into(imageView);
        } else {
            // The fallback rounds all corners of the default image with
            // RoundedCornersTransformation, using radius and 0, and fades it in over 1000 ms.
            Glide.with(BaseApplication.getAppContext()).load(R.drawable.img_default).
                    bitmapTransform(new Transformation[]{new RoundedCornersTransformation(BaseApplication.getAppContext(), radius, 0,
                            RoundedCornersTransformation.CornerType.ALL)}).crossFade(1000)
                    .into(imageView);
        }
    }

    /** 使用glide加载圆角的图片 */
    public static void loadCornerImage(String imageUrl,ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The request loads a 10% size thumbnail first, keeps only the transformed result in
            // the disk cache, and shows img_default_corner if the load fails.
            Glide.with(BaseApplication.getAppContext()).load(imageUrl)
                    .priority(Priority.NORMAL).animate(R.anim.item_alpha_in)
                    .transform(new CenterCrop(BaseApplication.getAppContext()),new ImageTransformation(BaseApplication.getAppContext()))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.img_default_corner).crossFade().thumbnail(0.1f)
                    .into(imageView);
        } else {
            // With no URL, the corner default image is rounded with a fixed radius of 24 instead
            // of going through ImageTransformation.
            Glide.with(BaseApplication.getAppContext()).load(R.drawable.img_default_corner).
                    bitmapTransform(new Transformation[]{new RoundedCornersTransformation(BaseApplication.getAppContext(), 24, 0,
                            RoundedCornersTransformation.CornerType.ALL)}).crossFade(1000)
                    .into(imageView);
        }
    }
}
