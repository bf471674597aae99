package com.tencent.news.sports.common;

import android.view.MotionEvent;

/**
 * Activity的dispatchTouchEvent事件监听器
 */
public interface IActivityDispatchTouchEventListener {

    /**
     * 不处理事件
     */
    int DISPATCH_NONE = 0;

    /**
     * 事件已经被处理
     */
    int DISPATCH_CONSUMED = 1;

    /**
     * 禁用滑动返回
     */
    int DISPATCH_DISABLE_SLIDE_BACK = 2;

    /**
     * 处理Activity的触摸事件
     */
    int onActivityDispatchTouchEvent(MotionEvent event);

}
