/*
 * Gives collection checks and lookups that never throw on a null container or a bad index. Sizes
 * treat null as 0, and the get overloads build on that bound check, so getFirst and getLast reduce
 * to a get with a null fallback. The search helpers walk the list by index and stop at the first
 * match.
 */
package com.tencent.news.sports.common.utils;

import com.tencent.news.sports.common.function.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe helpers for lists, maps and arrays: a null container counts as empty, and an index or
 * key that is not there gives the caller's fallback.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int sizeOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * The index must lie in 0..size-1; for a list of 3 items, index 3 or -1 returns the fallback.
     */
    public static <T> T get(List<T> list, int index, T fallback) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : fallback;
    }

    public static <T> T get(T[] array, int index, T fallback) {
        return array != null && index >= 0 && index < array.length ? array[index] : fallback;
    }

    /**
     * The key is checked with containsKey, so a key present with a null value returns null, not
     * the fallback.
     */
    public static <K, V> V get(Map<K, V> map, K key, V fallback) {
        return map != null && map.containsKey(key) ? map.get(key) : fallback;
    }

    public static <T> T getFirst(List<T> list) {
        return get(list, 0, null);
    }

    /**
     * For an empty or null list the index is 0 - 1 = -1, which get rejects, so the result is null.
     */
    public static <T> T getLast(List<T> list) {
        return get(list, sizeOf(list) - 1, null);
    }

    /**
     * Position of the first item that passes the test, or -1.
     */
    public static <T> int indexOf(List<T> list, Predicate<? super T> predicate) {
        // A null list has size 0, so the loop never runs and -1 is returned.
        int size = sizeOf(list);
        for (int i = 0; i < size; i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the first item that passes the test, searched from the end when fromEnd is
     * set, or -1.
     */
    public static <T> int indexOf(List<T> list, Predicate<? super T> predicate, boolean fromEnd) {
        if (!fromEnd) {
            return indexOf(list, predicate);
        }
        // Walking down from the last index returns the highest matching position; for [a, b, a]
        // searching for a it gives 2 where the forward search gives 0.
        for (int i = sizeOf(list) - 1; i >= 0; i--) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether any item passes the test.
     */
    public static <T> boolean test(Collection<T> collection, Predicate<? super T> predicate) {
        // The scan stops at the first item that passes, so later items are not tested.
        if (collection != null) {
            for (T item : collection) {
                if (predicate.test(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new list holding the items of first and then of second; a null list adds nothing.
     */
    public static <T> List<T> add(List<? extends T> first, List<? extends T> second) {
        // The capacity is set to the combined size up front so addAll does not grow the list.
        List<T> result = new ArrayList<>(sizeOf(first) + sizeOf(second));
        if (first != null) {
            result.addAll(first);
        }
        if (second != null) {
            result.addAll(second);
        }
        return result;
    }
}
