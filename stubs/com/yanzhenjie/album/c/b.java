// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.c): item click listener.
package com.yanzhenjie.album.c;

import android.view.View;

public interface b {
    void a(View view, int position);
}
