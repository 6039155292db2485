/*
 * Builds a title-less dialog in code: a vertical, centred panel with a progress spinner and a
 * hidden title line. The panel has a rounded, translucent dark background, and the window behind
 * it is made transparent.
 */
package com.zalrobex.servicestation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行标题。
 */
public class LoadingDialog extends Dialog {

    private final TextView titleView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted; at density 2 the 20 dp padding becomes 40 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80 percent opaque.
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setPadding(0, (int) (10 * density), 0, 0);
        titleView.setVisibility(TextView.GONE);
        layout.addView(titleView);
        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default window background so only the rounded panel shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shown under the spinner; empty text hides the line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // The base Dialog.setTitle is not called, so no window title is set.
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }
}
