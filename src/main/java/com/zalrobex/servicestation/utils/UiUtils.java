/*
 * Helpers for views and bitmaps: hiding the keyboard of the focused view, narrowing TabLayout tab
 * indicators with margins, and cropping a bitmap to a centred circle.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * 界面工具
 */
public class UiUtils {

    /**
     * 隐藏当前焦点所在窗口的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call returns.
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Gives each tab left and right margins in dip, so the indicator under it is narrower. The
     * tabs sit in the TabLayout's first child.
     */
    public static void setIndicatorPadding(TabLayout tabs, int leftDip, int rightDip) {
        // The tab strip is the TabLayout's first child; with no children there is nothing to
        // change.
        if (tabs.getChildCount() == 0) {
            return;
        }
        // Margins are set on each tab inside this strip, which narrows the indicator drawn under
        // each tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = AppUtils.dipToPx(leftDip);
        int right = AppUtils.dipToPx(rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // The cast expects the strip to lay tabs out with LinearLayout.LayoutParams; other
            // params would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
        }
        // The new params are applied per tab first, so the redraw uses the narrowed widths.
        tabs.invalidate();
    }

    /**
     * The largest circle centred in the bitmap, on a transparent square.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The square side is the shorter edge, e.g. 100 for a 200×100 bitmap.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels beyond the source, which the circle never reaches since it
        // fits inside the crop.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centre meets the square's centre: for 200×100 the offset is
        // (-50, 0), taking columns 50–149.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Pixels outside the circle are never drawn, so they stay transparent in the ARGB_8888
        // output.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
