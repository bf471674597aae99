/*
 * Touch events pass through doOnDispatchTouchEvent and doOnInterceptTouchEvent with a boolean from
 * the caller, and each returns a boolean result. isPullHeadView and isPullLoadAndRetryBar let the
 * list tell its own header and footer views apart from item views. setFootViewAddMore sets the
 * footer from auto-load, more-data and retry flags.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉刷新列表：列表自身实现刷新完成与底部状态，子类提供头部、底部与搜索头
 */
public interface IPullListView {

    void onRefreshComplete(boolean refreshSuccess);

    void setFootViewAddMore(boolean isAutoLoad, boolean hasMoreData, boolean isNeedRetry);

    void setFootVisibility(boolean isVisible);

    void doCallbackOnPullMove();

    void doCallbackOnPullUp();

    void doExpandImmediate();

    boolean doOnDispatchTouchEvent(MotionEvent ev, boolean parentTouchEvent);

    boolean doOnInterceptTouchEvent(MotionEvent ev, boolean parentTouchEvent);

    void expandSearchHead();

    int getDefaultFooterType();

    IPullFooter getIPullFooter();

    int getPrimaryFooterHeight();

    void initFooter();

    void initHeader();

    boolean isPullHeadView(View view);

    boolean isPullLoadAndRetryBar(View view);

    boolean searchBoxNotExpanded();

    boolean searchBoxNotShrinked();

    void setSearchHeaderHeight(int height);

    void shrinkSearchHead(boolean anim);
}
