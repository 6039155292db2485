// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a header or footer label that shows the pull
// prompt, or the refreshing text while a refresh runs; tapping it starts the refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private boolean refreshing;

    LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        this.pullLabel = pullLabel;
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        if (!refreshing) {
            setText(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        if (refreshing) {
            setText(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        // The release label is only stored in this stub and never shown; the real layout shows it
        // once the pull passes the refresh point.
        releaseLabel = label;
    }

    void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setText(refreshing && refreshingLabel != null ? refreshingLabel : pullLabel);
    }

    boolean isRefreshing() {
        return refreshing;
    }
}
