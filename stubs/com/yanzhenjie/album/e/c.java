// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.e): colour state lists.
package com.yanzhenjie.album.e;

import android.content.res.ColorStateList;

public class c {
    /** normalColor, or checkedColor in the checked state. */
    public static ColorStateList a(int normalColor, int checkedColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        return new ColorStateList(states, new int[]{checkedColor, normalColor});
    }
}
