/*
 * Contract for a data source that a presenter drives: it loads, refreshes and pages data, can be
 * destroyed, and exposes its current list of items.
 */
package com.tencent.news.sports.mvp;

import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.List;

public interface IModel {
    /**
     * 加载数据
     */
    void loadData();

    /**
     * 加载更多数据
     */
    void loadMoreData();

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 释放资源
     */
    void onDestroy();

    List<IBeanItem> getDataList();

}
