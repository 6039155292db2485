/*
 * Checks that TextDrawable's getOpacity gives PixelFormat.TRANSLUCENT even after setAlpha(255),
 * the fully opaque end of the 0 to 255 range.
 */
package com.zalrobex.servicestation.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableTest {

    @Test
    public void opaqueTextIsReportedTranslucent() {
        TextDrawable drawable = new TextDrawable(RuntimeEnvironment.getApplication());
        drawable.setAlpha(255);
        assertEquals(PixelFormat.TRANSLUCENT, drawable.getOpacity());
    }
}
