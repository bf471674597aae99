/*
 * Mirrors AbsListView.OnScrollListener and adds a second pair taking RecyclerViewEx, so one
 * listener can follow either list kind with the same first-visible, visible-count and total
 * arguments.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

import android.widget.AbsListView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;

/**
 * 列表滚动回调，ListView 与 RecyclerView 两种列表各一组
 */
public interface IListScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScroll(RecyclerViewEx view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScrollStateChanged(RecyclerViewEx view, int scrollState);
}
