// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws one slice per entry, an optional hole and the
// centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private CharSequence centerText = "";
    private float centerTextSize = 36f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF area = viewPortHandler.getContentRect();
        float radius = Math.min(area.width(), area.height()) / 2;
        if (radius <= 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        RectF oval = new RectF(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            // Only the value is drawn in each slice; MPAndroidChart also draws the x label there
            // by default.
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize());
                canvas.drawText(formatValue(set, i), area.centerX() + (float) Math.cos(mid) * radius * 0.75f,
                        area.centerY() + (float) Math.sin(mid) * radius * 0.75f, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(area.centerX(), area.centerY(), radius * 0.5f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(centerTextSize);
            canvas.drawText(centerText.toString(), area.centerX(), area.centerY() + centerTextSize / 3, paint);
        }
    }
}
