/*
 * Lets listeners register and unregister for measured height changes reported by an implementing
 * view.
 */
package com.tencent.news.sports.common.widget.ime;

/**
 * 输入法相关
 */

public interface IMEWindowMonitor {
    void addMeasureHeightChangeListener(IBeforeMeasureHeightChangeListener listener);

    void removeMeasureHeightChangeListener(IBeforeMeasureHeightChangeListener listener);

}
