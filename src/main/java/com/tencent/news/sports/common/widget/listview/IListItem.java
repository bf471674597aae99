package com.tencent.news.sports.common.widget.listview;

/**
 * 区别普通的列表项
 */

public interface IListItem {

    /**
     * Type code that sets this item apart from ordinary list rows.
     */
    int getType();

    /**
     * 是否响应 点击事件
     * @return true : 支持
     *         false : 不支持
     */
    boolean isSelectable();
}
