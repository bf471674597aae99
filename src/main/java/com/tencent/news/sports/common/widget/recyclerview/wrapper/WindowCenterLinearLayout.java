/*
 * Shifts its content horizontally after each layout so that the span of its non-GONE children is
 * centred on the root view's width. The span's position is measured from the view's position in
 * the window. The shift is clamped so the span's near edge never leaves the view.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 用于scrollView，滚动到中间位置
 */
public class WindowCenterLinearLayout extends LinearLayout {
        public WindowCenterLinearLayout(Context context) {
            super(context);
        }
        public WindowCenterLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public WindowCenterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
        @Override
        public void addView(View child) {
            super.addView(child);
        }
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // 当前组件在屏幕内的绝对坐标环境下的左边的值
            int[] location = new int[2];
            // location[0] is the view's left edge in window coordinates, added to the span's left
            // edge below.
            getLocationInWindow(location);
            int nodeLeft = location[0];
            //屏幕的宽度
            int screenWidth = getRootView().getWidth();
            int scrollWidth=getWidth();
            int count = getChildCount();
            if(count == 0){ // 没有子视图，直接终止返回
                return;
            }
            // Start at the extremes so the first visible child sets both bounds.
            int left=Integer.MAX_VALUE;
            int right=0;
            // 可见子视图的最左和最右边界
            for(int i=0;i<count;i++){
                View v = getChildAt(i);
                if(v.getVisibility()!=GONE && v.getRight()>right){
                    right=v.getRight();
                }
                if(v.getVisibility()!=GONE && v.getLeft()<left){
                    left=v.getLeft();
                }
            }

            //内部的宽度改变距离
            int temp=((right- left)/2);

            // Example: the view is at window x 0, the children span 300–700 and the root is 600
            // wide. Then distance = 300 + 200 − 300 = 200, and the span is drawn at 100–500,
            // centred.
            int distanceIn=nodeLeft+left;
            //自身位置在内部的中间+自身到左边的距离-屏幕宽度 --》获取需要滑动的距离 （过滤负数）
            int distance =  distanceIn+ temp - screenWidth / 2;
            // If the positive shift would move the leftmost child past the left edge, the shift
            // becomes left, which puts that child at x 0.
            if(distance>0 && left-distance<0){
                distance=left;
            }
            // If a negative shift would push the right edge past the view's width, the shift is
            // set so that edge lands exactly at the width.
            if(distance<0 && -distance+right>scrollWidth){
                distance=right-scrollWidth;
            }
            scrollTo(distance, 0);

        }



}
