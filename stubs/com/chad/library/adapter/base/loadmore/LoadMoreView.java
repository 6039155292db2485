// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): describes the load-more footer: its layout and the
// views shown while loading, after a failure and at the end of the data.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the view for one state of the footer: loading, end, or none of them. */
    public void showState(android.view.View footer, boolean loading, boolean end) {
        footer.findViewById(getLoadingViewId()).setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        footer.findViewById(getLoadFailViewId()).setVisibility(android.view.View.GONE);
        footer.findViewById(getLoadEndViewId()).setVisibility(end ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
