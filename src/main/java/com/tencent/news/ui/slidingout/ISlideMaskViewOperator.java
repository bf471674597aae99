/*
 * Contract SlideMaskViewHandler drives: mask binding, mask drag offset and horizontal-slide
 * locking.
 */
package com.tencent.news.ui.slidingout;

public interface ISlideMaskViewOperator {
    public void bindWithMaskView(boolean bind);

    public void setMaskViewDragOffset(float offset);
    public void refreshMaskViewDragOffset();

    public void disableHorizontalSlide(boolean disable);
}
