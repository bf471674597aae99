/*
 * Extends LinearLayoutManager with a runtime switch for vertical scrolling and with helpers that
 * place a target item at a pixel offset from the top. Offset smooth scrolls go through
 * LinearSmoothScrollerEx, which applies the offset and an optional fixed duration. An
 * IllegalStateException thrown while collecting prefetch positions is printed instead of
 * propagated.
 */
package com.tencent.news.pullrefreshrecyclerview.layout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * LinearLayoutManager 扩展可动态设置 canScrollVertically
 *
 */
public class LinearLayoutManagerEx extends LinearLayoutManager {

    /**
     * Public and mutable; setting it false blocks vertical scrolling even for a vertical layout.
     */
    public boolean isCanScrollVertically = true;

    public LinearLayoutManagerEx(Context context) {
        super(context);
    }

    /**
     * 是否可以滚动
     */
    public void setCanScrollVertically(boolean isCanScrollVertically) {
        this.isCanScrollVertically = isCanScrollVertically;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so a horizontal manager stays vertically non-scrollable even when the
        // flag is true.
        return isCanScrollVertically && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Uses the stock LinearSmoothScroller, so neither the offset nor the fixed duration of
        // LinearSmoothScrollerEx applies here.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 快速滚到一条 item 的位置
     * 列表为空时不处理
     *
     * @param position 要滚动的位置
     * @param offset   偏移量
     */
    public void scrollToPositionFromTop(RecyclerView recyclerView, int position, int offset) {
        // With no laid-out children the request is dropped instead of being passed to
        // scrollToPositionWithOffset.
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        scrollToPositionWithOffset(position, offset);
    }

    /**
     * 平滑滚动到一条 item 的位置
     *
     * @param position         要滚动的位置
     * @param offset           偏移量
     * @param duration         滚动时长
     */
    public void smoothScrollToPositionFromTop(RecyclerView recyclerView, RecyclerView.State state, int position, int offset, int duration) {
        // Unlike scrollToPositionFromTop there is no empty-list check. The offset is added to top
        // alignment, so offset 50 stops the item 50 px below the list top. A duration of 0 or less
        // keeps the computed deceleration time.
        LinearSmoothScrollerEx linearSmoothScroller = new LinearSmoothScrollerEx(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        linearSmoothScroller.setOffset(offset);
        linearSmoothScroller.setDuration(duration);
        startSmoothScroll(linearSmoothScroller);
    }

    private View getChildClosestToEnd() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * 预取相邻位置时捕获 IllegalStateException，避免崩溃
     */
    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // Only IllegalStateException is caught and its stack trace printed; any other exception
        // still propagates.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
