// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws one bar per entry with its value above and its
// x label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No y-axis labels or grid lines are drawn here, unlike MPAndroidChart.
     */
    @Override
    protected void drawData(Canvas canvas) {
        RectF area = viewPortHandler.getContentRect();
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getYVals();
        List<String> labels = data.getXVals();
        int slots = Math.max(labels.size(), entries.size());
        if (slots == 0 || area.width() <= 0) {
            return;
        }
        float max = 0;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getVal());
        }
        max = max <= 0 ? 1 : max * (1 + axisLeft.getSpaceTop() / 100f);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(area, paint);
        }
        float slot = area.width() / slots;
        float gap = slot * set.getBarSpace() / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float left = area.left + e.getXIndex() * slot;
            float top = area.bottom - area.height() * e.getVal() / max;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left + gap, top, left + slot - gap, area.bottom, paint);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize());
                canvas.drawText(formatValue(set, i), left + slot / 2, top - 4, paint);
            }
        }
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize());
            // Labels always go under the bars; XAxis position and label rotation are ignored,
            // unlike MPAndroidChart, which honours both.
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), area.left + i * slot + slot / 2, area.bottom + xAxis.getTextSize() + 4, paint);
            }
        }
    }
}
