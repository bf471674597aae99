/*
 * Walks a list backwards by index: cursor starts at the last index, and next returns the item
 * there and then steps down. Once the cursor passes 0, hasNext is false and next throws. The list
 * is held, not copied, so removing items from it during iteration makes get fail.
 */
package com.tencent.news.pullrefreshrecyclerview.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates a list from its last item to its first but never allows removal; a null list is treated
 * as empty.
 */
public class ReverseIteratorReadOnly<T> implements Iterator<T> {
    private int cursor;
    private List<T> mList;

    public ReverseIteratorReadOnly(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mList = list;
        this.cursor = this.mList.size() - 1;
    }

    @Override
    public boolean hasNext() {
        return this.cursor >= 0;
    }

    @Override
    public T next() {
        if (this.cursor < 0) {
            throw new NoSuchElementException();
        }
        return this.mList.get(this.cursor--);
    }

    @Override
    @Deprecated
    public void remove() {
        throw new RuntimeException("This is  read only iterator!");
    }
}
