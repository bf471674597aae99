/*
 * Contract for pages whose swipe-out gesture and dim mask can be switched.
 */
package com.tencent.news.ui.slidingout;

public interface ISlidable {
    void disableSlide(boolean flag);
    boolean isSlideDisable();
    void setNeedDimMaskView(boolean disable);
}
