/*
 * Lets a ViewPager's touch handling be cut off by a flag both touch hooks read.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScrollable(false)); paging by code still works.
 */
public class ViewPagerEX extends ViewPager {
    /**
     * Starts true, so the pager swipes until told otherwise.
     */
    private boolean mScrollable = true;

    public ViewPagerEX(Context context) {
        super(context);
    }

    public ViewPagerEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, the pager never takes touches from its children, so they still get taps.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, the event is reported as not handled and the pager does not move.
        return mScrollable && super.onTouchEvent(ev);
    }
}
