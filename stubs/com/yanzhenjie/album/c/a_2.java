// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.c): item check listener.
package com.yanzhenjie.album.c;

import android.widget.CompoundButton;

public interface a_2 {
    void a(CompoundButton compoundButton, int position, boolean isChecked);
}
