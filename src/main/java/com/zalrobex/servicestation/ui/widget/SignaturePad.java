/*
 * Records touches into one Path that persists across strokes: a down starts a new subpath and each
 * move extends it. onDraw and getBitmap both render that path with the same round-capped black
 * paint. clear resets the path and the empty flag.
 */
package com.zalrobex.servicestation.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的轨迹画成黑色线条。
 */
public class SignaturePad extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Only a move clears this, so a tap without movement still counts as empty.
     */
    private boolean empty = true;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // A 4 dp stroke, which is 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll view from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                empty = false;
                break;
            // Up, cancel and other actions end here without a redraw; returning true for the down
            // keeps the move events coming.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    /**
     * 是否还没有签名
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * 签名图片：白底黑字，大小与签名板相同
     */
    public Bitmap getBitmap() {
        // Needs the view to be laid out, since createBitmap rejects a zero width or height. Each
        // call makes a new bitmap, with strokes at view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
