/*
 * Keeps a bounded map in insertion order: after each put, LinkedHashMap asks removeEldestEntry
 * whether to drop the first-inserted entry.
 */
package com.tencent.news.sports.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that holds at most maxSize entries: adding one more drops the oldest.
 */
public class FixedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public FixedLinkedHashMap(int maxSize) {
        // The plain constructor keeps insertion order, so putting an existing key again does not
        // move it.
        super();
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With maxSize 2, putting a, b, c leaves b and c; with maxSize 0 every new entry is
        // dropped at once.
        return size() > maxSize;
    }
}
