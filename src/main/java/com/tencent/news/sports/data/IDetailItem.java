/*
 * Describes a list item that stands for a detail-page entry.
 */
package com.tencent.news.sports.data;

import com.tencent.news.sports.common.widget.listview.IListItem;

/**
 * A detail page entry that a list row can stand for: its title and the match id it belongs to,
 * either of which may be null.
 */
public interface IDetailItem extends IListItem {

    String getItemTitle();

    /**
     * The id of the match the entry belongs to.
     */
    String getMid();
}
