/*
 * Builds a horizontal shake for failed input checks: a move of 0 to 10 pixels on x, played over
 * 500 ms.
 */
package com.zalrobex.servicestation.anim;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入框校验失败时的动画
 */
public class AnimationFactory {

    /**
     * 左右晃动
     *
     * @param counts 晃动次数
     */
    public static Animation shakeAnimation(int counts) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        // The sine cycle swings both ways, so the view moves between -10 and +10; counts = 3 gives
        // three swings.
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(500);
        return animation;
    }
}
