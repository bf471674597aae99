/*
 * A callback that is handed one value of type T.
 */
package com.tencent.news.sports.common.utils.function;

/**
 * Takes one result.
 */
public interface Consumer<T> {
    void accept(T t);
}
