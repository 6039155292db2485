/*
 * Draws a button whose background width follows widthFraction. start() animates it from a full
 * pill to a circle, then an endless animation rotates a white arc inside the circle until reset()
 * cancels both animators and restores the full width. The running flag gates both start() and the
 * shrink's end callback.
 */
package com.zalrobex.servicestation.ui.widget.testpackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zalrobex.servicestation.R;

/**
 * 登录按钮：start()后收缩成圆并转圈，reset()后恢复成带文字的按钮。
 */
public class LoginButton extends View {

    /**
     * onStart fires when start() begins, onEnd when the shrink completes just before spinning, and
     * onReset on every reset call.
     */
    public interface AnimationListener {
        void onStart();

        void onEnd();

        void onReset();
    }

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text;
    /** 1 为完整按钮，0 为收缩成的圆 */
    private float widthFraction = 1f;
    /**
     * Start angle of the arc in degrees, cycling from 0 to 360 each second.
     */
    private float arcAngle;
    private boolean running;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator spinAnimator;
    private AnimationListener listener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:text from the layout and falls back to the default label; attrs is null
        // when the one-argument constructor is used.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence attrText = a.getText(0);
        a.recycle();
        text = attrText == null ? "登录" : attrText.toString();
        bgPaint.setColor(ContextCompat.getColor(context, R.color.them_color));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setAnimationButtonListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the shrink and spin; does nothing while already running, so the listener's onStart
     * may call it again.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        shrinkAnimator = ValueAnimator.ofFloat(1f, 0f);
        shrinkAnimator.setDuration(300);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                widthFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also delivers onAnimationEnd, so a shrink cut short by reset returns
                // here with no onEnd and no spinning.
                if (!running) {
                    return;
                }
                if (listener != null) {
                    listener.onEnd();
                }
                spin();
            }
        });
        shrinkAnimator.start();
    }

    private void spin() {
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    /**
     * 停止动画并恢复成按钮
     */
    public void reset() {
        // Cleared before cancelling so the shrink's end callback stops. reset does not check
        // state, so onReset fires even when nothing was running.
        running = false;
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        widthFraction = 1f;
        invalidate();
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The width goes from w at fraction 1 to h at 0; w 300, h 60 and fraction 0.5 give 180,
        // drawn from x 60 to 240. Radius h/2 makes the ends semicircles, and at 0 the shape is an
        // h-by-h circle.
        float bodyWidth = h + (w - h) * widthFraction;
        rect.set((w - bodyWidth) / 2, 0, (w + bodyWidth) / 2, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);
        if (widthFraction > 0.5f) {
            // ascent is negative, so this centres the glyphs vertically; ascent -15 and descent 4
            // put the baseline 5.5 px below the middle.
            float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, w / 2, baseline, textPaint);
        } else if (running && widthFraction == 0f) {
            float inset = h / 4;
            // Insetting by a quarter of the height puts the arc inside the circle; with h 60 its
            // box is 30 px square.
            rect.set(w / 2 - h / 2 + inset, inset, w / 2 + h / 2 - inset, h - inset);
            canvas.drawArc(rect, arcAngle, 270, false, arcPaint);
        }
    }
}
