/*
 * Describes one styled range of text: the range, the span flag, and whether taps on it are
 * handled.
 */
package com.tencent.news.sports.common.widget.textview;

/**
 * A span that TextViewEx lays over the characters from getStart to getEnd of its text, set with
 * the Spanned flag getFlag.
 */
public interface ISpanInterface {
    int getStart();

    int getEnd();

    int getFlag();

    /**
     * When false, the span is not treated as clickable.
     */
    boolean isEnableClick();
}
