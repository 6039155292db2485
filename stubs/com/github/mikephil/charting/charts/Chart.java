// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain view that keeps its data, description and legend
// and draws the data simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    /**
     * Kept but never drawn by this stub, unlike MPAndroidChart, which draws the legend.
     */
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "Description";
    private float descriptionX = Float.NaN;
    private float descriptionY = Float.NaN;
    private float descriptionTextSize = 24f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
    }

    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    /**
     * This and animateXY redraw at once and ignore the duration, unlike MPAndroidChart, which
     * animates over it.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Text of entry i of the data set, through its formatter when one is set. */
    protected String formatValue(DataSet<? extends Entry> set, int i) {
        Entry entry = set.getYVals().get(i);
        ValueFormatter formatter = set.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(entry.getVal(), entry, 0, viewPortHandler)
                : String.valueOf(entry.getVal());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = descriptionTextSize * 2;
        viewPortHandler.setChartDimens(getWidth(), getHeight(), offset);
        if (data != null && data.getDataSet() != null) {
            drawData(canvas);
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(descriptionTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            float x = Float.isNaN(descriptionX) ? getWidth() - offset / 2 : descriptionX;
            float y = Float.isNaN(descriptionY) ? getHeight() - offset / 2 : descriptionY;
            canvas.drawText(description, x, y, paint);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
