/*
 * Contract for items that expose a unique id and change payloads built from extras.
 */
package com.tencent.news.sports.common.widget.recyclerview.beanitem;

public interface IBaseItem {

    Object getChangePayloads(Object extras);

    String getUniqueId();
}
