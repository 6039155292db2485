/*
 * A ScrollView subclass that only forwards the three standard constructors, so it measures and
 * scrolls like ScrollView and can be inflated from XML.
 */
package com.zalrobex.servicestation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 工单处理页的滚动容器
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
