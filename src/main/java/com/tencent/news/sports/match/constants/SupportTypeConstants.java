/*
 * Int codes 0, 1 and 2 telling whether no side, the left side or the right side was tapped.
 */
package com.tencent.news.sports.match.constants;

public class SupportTypeConstants {
    /**
     * 无人点
     */
    public static final int SUPPORT_TYPE_NONE = 0;

    /**
     * 左边有人点
     */
    public static final int SUPPORT_TYPE_LEFT = 1;

    /**
     * 右边有人点
     */
    public static final int SUPPORT_TYPE_RIGHT = 2;

}
