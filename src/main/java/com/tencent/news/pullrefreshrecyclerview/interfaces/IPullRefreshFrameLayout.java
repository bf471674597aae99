/*
 * showState takes the new state as an int; the loading methods take circleOnly, and the default
 * type getters give the footer, list view and loading background types as ints.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

/**
 * 下拉刷新外层布局：按状态切换列表、加载、空白与错误布局，子类提供各布局
 */
public interface IPullRefreshFrameLayout {

    void showState(int newState);

    void applyEmptyLayoutTheme();

    void applyLoadingLayoutTheme();

    int getDefaultFooterType();

    int getDefaultListViewType();

    int getDefaultLoadingBgType();

    void hideEmptyLayout();

    void hideErrorLayout();

    void hideLoadingLayout(boolean circleOnly);

    void inflateLayout();

    void inflateOrDisplayEmptyLayout();

    void inflateOrDisplayErrorLayout();

    void inflateOrDisplayLoadingLayout(boolean circleOnly);

    void initRecyclerOrListView();

    boolean isRecyclerView();
}
