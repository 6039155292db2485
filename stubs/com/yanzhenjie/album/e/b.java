// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.e): display sizes.
package com.yanzhenjie.album.e;

import android.content.res.Resources;

public class b {
    /** Screen width in pixels. */
    public static int a = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** dp to pixels, rounded. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
