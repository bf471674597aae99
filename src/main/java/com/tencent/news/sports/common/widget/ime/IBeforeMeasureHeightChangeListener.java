/*
 * Callback that receives a new measured height along with the previous one.
 */
package com.tencent.news.sports.common.widget.ime;

/**
 * 输入法相关
 */

public interface IBeforeMeasureHeightChangeListener {
    void onMeasureHeightChanged(int height, int oldSize);
}
