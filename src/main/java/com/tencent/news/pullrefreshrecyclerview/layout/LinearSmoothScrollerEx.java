/*
 * Smooth scroller that aligns the target's start edge with the list's start plus a fixed offset,
 * and can override how long the final deceleration takes.
 */
package com.tencent.news.pullrefreshrecyclerview.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * LinearSmoothScroller 扩展可动态设置 duration 和 offset
 *
 */
public class LinearSmoothScrollerEx extends LinearSmoothScroller {
    private int duration;
    private int offset;

    public LinearSmoothScrollerEx(Context context) {
        super(context);
    }

    /**
     * 减速时间：设置了 duration 则直接使用，否则按默认方式计算
     */
    @Override
    protected int calculateTimeForDeceleration(int dx) {
        // Any positive duration is returned as is, whatever dx is; 0 or a negative value falls
        // back to the scrolling-time formula.
        return duration > 0 ? duration : (int) Math.ceil(calculateTimeForScrolling(dx) / 0.3356);
    }

    /**
     * 滚动时长
     *
     * @param duration 滚动时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * offset 偏移量
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // End edges and snapPreference are ignored. With view start 300, box start 0 and offset
        // 50, dt is -250, leaving the item 50 px below the top.
        return (boxStart - viewStart) + offset;
    }
}
