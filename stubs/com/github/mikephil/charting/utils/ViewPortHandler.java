// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's drawing area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }

    public void setChartDimens(float width, float height, float offset) {
        contentRect.set(offset, offset, width - offset, height - offset);
    }
}
