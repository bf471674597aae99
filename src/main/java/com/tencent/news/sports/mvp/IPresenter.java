/*
 * Lifecycle and loading calls a page makes on its presenter: create, destroy, release models, and
 * load, refresh or page data.
 */
package com.tencent.news.sports.mvp;

public interface IPresenter {
    /**
     * 页面刚刚创建完成
     */
    void onCreate();

    /**
     * 页面将要销毁
     */
    void onDestroy();

    void releaseModels();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 加载更多
     */
    void loadMore();

}
