/*
 * Contract that list code reads: a row's data and its view type.
 */
package com.tencent.news.sports.common.widget.recyclerview.beanitem;

public interface IBeanItem {

    Object getItemData();

    int getItemType();
}
