/*
 * Callbacks to load more content: older on pull-up, newer on pull-down.
 */
package com.tencent.news.sports.common.recyclerview;

public interface IPullLoadMore {
    /**
     * 上拉加载更多
     */
    void onMoreNext();

    /**
     * 下拉加载更多，即加载更新的 内容
     */
    void onMorePrev();
}
