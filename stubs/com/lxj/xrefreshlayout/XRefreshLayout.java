// Stand-in for XRefreshLayout (com.lxj.xrefreshlayout): a vertical layout that puts a header above
// and a footer below its content, inflated from the layouts and view ids in ResourceIds. Tapping
// the header refreshes, tapping the footer loads more; completeRefresh() resets both.
package com.lxj.xrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshLayout extends LinearLayout {

    /** a(): refresh; b(): load more. */
    public interface OnRefreshListener {
        void a();

        void b();
    }

    private View header;
    private View footer;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loading;

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        header = inflater.inflate(ResourceIds.LayoutIds.xrl_default_header, this, false);
        footer = inflater.inflate(ResourceIds.LayoutIds.xrl_default_footer, this, false);
        addView(header, 0);
        addView(footer);
        // A tap on the header or footer starts the refresh or load in this stub, while the real
        // layout starts it from a pull gesture.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !refreshing && !loading) {
                    refreshing = true;
                    showState();
                    listener.a();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !refreshing && !loading) {
                    loading = true;
                    showState();
                    listener.b();
                }
            }
        });
        showState();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void completeRefresh() {
        refreshing = false;
        loading = false;
        showState();
    }

    private void showState() {
        header.findViewById(ResourceIds.ViewIds.iv_header_arrow).setVisibility(refreshing ? GONE : VISIBLE);
        header.findViewById(ResourceIds.ViewIds.iv_header_progress).setVisibility(refreshing ? VISIBLE : GONE);
        ((TextView) header.findViewById(ResourceIds.ViewIds.tv_header_state)).setText(refreshing ? "正在刷新..." : "下拉刷新");
        footer.findViewById(ResourceIds.ViewIds.iv_footer_arrow).setVisibility(loading ? GONE : VISIBLE);
        footer.findViewById(ResourceIds.ViewIds.iv_footer_progress).setVisibility(loading ? VISIBLE : GONE);
        ((TextView) footer.findViewById(ResourceIds.ViewIds.tv_footer_state)).setText(loading ? "正在加载..." : "上拉加载更多");
    }
}
