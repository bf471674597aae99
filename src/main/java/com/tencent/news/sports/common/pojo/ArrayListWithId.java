/*
 * Lets an ArrayList act as one list item by building its unique id from its contents. Each element
 * contributes its own getUniqueId if it is an IBaseItem, otherwise its hashCode, or nothing if
 * null, and each part is followed by "_".
 */
package com.tencent.news.sports.common.pojo;

import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.util.ArrayList;

/**
 * 支持getUniqueId的ArrayList适配器
 */
public class ArrayListWithId<E> extends ArrayList<E> implements IBaseItem {

    private static final long serialVersionUID = 4549350518259934067L;

    @Override
    public String getUniqueId() {
        // Example: elements with ids a and b followed by a null give "a_b__"; an empty list gives
        // an empty string.
        StringBuilder builder = new StringBuilder();
        int size = this.size();
        if (size > 0) {
            E item;
            for (int i = 0; i < size; i++) {
                item = this.get(i);
                if (item instanceof IBaseItem) {
                    builder.append(((IBaseItem) item).getUniqueId());
                    builder.append("_");
                } else {
                    builder.append(item == null ? "" : item.hashCode());
                    builder.append("_");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public Object getChangePayloads(Object newItem) {
        // Always null, so no partial-change payload is offered for a list.
        return null;
    }
}
