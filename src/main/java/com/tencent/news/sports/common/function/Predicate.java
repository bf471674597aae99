/*
 * A single yes-or-no test on one value, used to search lists.
 */
package com.tencent.news.sports.common.function;

/**
 * A yes/no test on one item, used to search lists.
 */
public interface Predicate<T> {
    boolean test(T t);
}
