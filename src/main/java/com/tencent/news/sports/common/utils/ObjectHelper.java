/*
 * Argument checks that throw IllegalArgumentException when a condition fails; requireNotNull
 * substitutes a default message when the supplied one is null or empty, while assertTrue passes
 * its message through unchanged.
 */
package com.tencent.news.sports.common.utils;

import android.text.TextUtils;

/**
 * 参数检查类
 */
public class ObjectHelper {

    private ObjectHelper() {

    }

    /**
     * 检查指定对象是否为非null
     * @param object object对象
     * @param nullMessage 抛出异常的信息
     */
    public static void requireNotNull(Object object, String nullMessage) {
        if (object == null) {
            throw new IllegalArgumentException(TextUtils.isEmpty(nullMessage) ? "this argument should not be null!" : nullMessage);
        }
    }

    public static void assertTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

}
