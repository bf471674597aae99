package com.tencent.news.sports.common.widget.recyclerview;

/**
 * sticky回调接口
 */
public interface IStickClickListener {
    /**
     *
     * @param recyclerViewStickyHeader sticky view
     * @param position 当前sticky头部的position
     */
    void onStickClick(BaseRecyclerStickyViewEx recyclerViewStickyHeader, int position);
}
