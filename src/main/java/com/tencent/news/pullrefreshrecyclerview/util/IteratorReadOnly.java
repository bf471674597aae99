/*
 * Iterates a list front to back up to a size fixed at construction and refuses removal. A null
 * list becomes an empty one, so hasNext starts out false.
 */
package com.tencent.news.pullrefreshrecyclerview.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IteratorReadOnly<T> implements Iterator<T> {
    private int cursor;
    private List<T> mList;
    private int limit;

    public IteratorReadOnly(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        this.mList = list;
        // The size is read once here, so elements added to the list afterwards are never visited.
        this.limit = this.mList.size();
    }

    @Override
    public boolean hasNext() {
        return this.cursor < this.limit;
    }

    // Consumes the iterator while searching; returns the index relative to the current position.
    public int indexOf(T target) {
        int i = -1;
        T item;
        while (hasNext()) {
            item = this.next();
            i += 1;
            // Nulls match each other, and otherwise equals decides. After one next() on [a, b, c],
            // indexOf(c) returns 1.
            if ((item == null) && (target == null) || (item != null) && (item.equals(target))) {
                return i;
            }

        }

        return -1;
    }

    @Override
    public T next() {
        int i = this.cursor;
        if (i >= this.limit) {
            throw new NoSuchElementException();
        }
        this.cursor = (i + 1);
        return this.mList.get(i);
    }

    @Override
    @Deprecated
    public void remove() {
        throw new RuntimeException("This is  read only iterator!");
    }
}
