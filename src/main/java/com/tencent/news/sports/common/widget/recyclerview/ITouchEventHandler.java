package com.tencent.news.sports.common.widget.recyclerview;

import android.view.MotionEvent;

/**
 * 触摸事件处理
 *
 */
public interface ITouchEventHandler {
    /**
     * recyclerView处理触摸事件前，父类是否拦截触摸事件
     *
     * @param ev         触摸事件
     * @param needResume 是否需要重置 be resumed
     * @return 父类是否拦截事件
     */
    boolean onInterceptTouchEvent(MotionEvent ev, boolean needResume);

    /**
     * recyclerView触摸事件处理逻辑
     *
     * @param e          触摸事件
     * @param needResume 是否需要重置 be resumed
     * @return 父类是否处理该点击事件
     */
    boolean onTouchEvent(MotionEvent e, boolean needResume);
}
