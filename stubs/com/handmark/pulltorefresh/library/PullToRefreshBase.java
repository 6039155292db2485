// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout holding a header label, the
// refreshable view (which receives the children given in XML) and a footer label. Tapping the
// header refreshes, tapping the footer loads more; onRefreshComplete() resets both.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has three modes; the real enum also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context, "下拉刷新");
        footer = new LoadingLayout(context, "上拉加载");
        refreshableView = createRefreshableView(context);
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Refreshing starts on a tap in this stub, unlike the real library, where it starts after
        // the user pulls past the header and lets go.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isRefreshing()) {
                    header.setRefreshing(true);
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isRefreshing()) {
                    footer.setRefreshing(true);
                    listener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
        setMode(Mode.PULL_FROM_START);
    }

    protected abstract T createRefreshableView(Context context);

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        header.setVisibility(mode != Mode.PULL_FROM_END ? VISIBLE : GONE);
        footer.setVisibility(mode != Mode.PULL_FROM_START ? VISIBLE : GONE);
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? header : null;
        final LoadingLayout end = includeEnd ? footer : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        header.setRefreshing(false);
        footer.setRefreshing(false);
    }

    private boolean isRefreshing() {
        return header.isRefreshing() || footer.isRefreshing();
    }
}
