package com.tencent.news.sports.common.widget.recyclerview;

/**
 * 上拉或者下拉加载更多
 */

public interface IPullLoadMore {

    /**
     * 当滑动到底部时，通知上层加载更多
     */
    void onMoreNext();

    /**
     * 当滑动到顶部时，通知上层加载更多
     */
    void onMorePrev();
}
