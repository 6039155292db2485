/*
 * Rounded corners with a fixed 12 px radius on all corners and no margin.
 */
package com.zalrobex.servicestation.ui.widget;

import android.content.Context;

/**
 * Glide变换：列表图片的固定圆角（12px）。
 */
public class ImageTransformation extends RoundedCornersTransformation {

    public ImageTransformation(Context context) {
        super(context, 12, 0, CornerType.ALL);
    }
}
