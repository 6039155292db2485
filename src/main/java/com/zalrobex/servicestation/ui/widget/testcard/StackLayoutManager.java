/*
 * Turns the scroll offset into a fractional front-card index and rebuilds the visible cards from
 * it on each layout or scroll. Cards at or behind the front rise by space and shrink by
 * secondaryScale per step back. A card scrolled past rises by its height times parallax and
 * shrinks by scaleRatio. The first measured card height converts pixels to cards, and scrolling
 * snaps to whole cards when it goes idle.
 */
package com.zalrobex.servicestation.ui.widget.testcard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆叠：第一张卡片在最前，后面的卡片逐张缩小并从上方露出space的高度，最多显示maxStackCount张。
 * 上滑时最前的卡片向上移出（移动速度乘以parallex，同时按scaleRatio缩小），下一张卡片补到最前；松手后停在整张卡片的位置。
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {

    private final Config config;
    private RecyclerView recyclerView;
    /** 已滑过的距离（px），每张卡片的高度对应一张 */
    private int scrollOffset;
    /** 一张卡片的高度 */
    private int unit;

    public StackLayoutManager(Config config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so onScrollStateChanged can start the snap scroll.
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        // Clamped because removed items can lower the maximum; with no items the offset restarts
        // at 0.
        scrollOffset = Math.min(scrollOffset, maxOffset());
        fill(recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return getItemCount() > 1;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to 0..maxOffset, and the consumed amount is returned so RecyclerView detects the
        // edge. For example, offset 750, max 800 and dy 100 give target 800 and return 50.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxOffset()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Settles on a whole card once the finger is lifted and any fling has ended.
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && unit > 0) {
            // With unit 400, offset 620 rounds to 800 and scrolls by 180; the idle state that
            // follows finds no difference and stops.
            int target = Math.round(scrollOffset / (float) unit) * unit;
            if (target != scrollOffset) {
                recyclerView.smoothScrollBy(0, target - scrollOffset);
            }
        }
    }

    private int maxOffset() {
        // Before the first layout, unit is still 0, so the maximum is 0.
        return Math.max(0, (getItemCount() - 1) * unit);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float front = unit > 0 ? scrollOffset / (float) unit : 0;
        int first = (int) Math.floor(front);
        // With maxStackCount 3, front 1.4 lays out cards 1 to 4, one extra while the front card
        // leaves; at front 1.0 it lays out only cards 1 to 3.
        int last = Math.min(count - 1, (int) Math.ceil(front + config.maxStackCount) - 1);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The front card sits lowest so the cards behind show above it. With space 20 and
        // maxStackCount 3, the front top is 40 and the cards behind start at 20 and 0.
        int baseTop = getPaddingTop() + config.space * Math.max(0, config.maxStackCount - 1);
        // Added from the back card to the front one, so the front card is drawn last, on top.
        for (int i = last; i >= first; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            if (unit == 0) {
                // The first measured height becomes the card unit for good, so every card is
                // treated as that tall.
                unit = childHeight;
            }
            float r = i - front;
            int top;
            float scale;
            if (r >= 0) {
                top = (int) (baseTop - r * config.space);
                // secondaryScale 0.9 gives the card two places behind a scale of 0.81.
                scale = (float) Math.pow(config.secondaryScale, r);
            } else {
                top = (int) (baseTop + r * unit * config.parallax);
                // r of -0.5 with unit 400 and parallax 1 lifts the card 200 px; the scale is
                // clamped so it never goes negative.
                scale = Math.max(0, 1 + r * config.scaleRatio);
            }
            int left = getPaddingLeft() + (width - childWidth) / 2;
            layoutDecoratedWithMargins(view, left, top, left + childWidth, top + childHeight);
            view.setPivotX(childWidth / 2f);
            // A pivot at the top centre keeps a scaled card's top edge and centre line in place.
            view.setPivotY(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        // Copied because recycleView removes each holder from the scrap list being iterated; what
        // is left there is out of range.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
