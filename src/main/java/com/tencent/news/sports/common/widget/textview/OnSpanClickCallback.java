/*
 * Receives the span that was clicked.
 */
package com.tencent.news.sports.common.widget.textview;

public interface OnSpanClickCallback {
    void onSpanClick(ISpanInterface span);
}
