/*
 * A FrameLayout that remembers where the latest touch-down landed, both relative to itself and in
 * screen coordinates, so other code can read that point later through the four getters. The values
 * start at 0 and are refreshed only on ACTION_DOWN.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchAreaFrameLayout extends FrameLayout {

	 private float downX = 0;
	 private float downY = 0;
	
	 private float downRawX = 0;
	 private float downRawY = 0;
	
	 public TouchAreaFrameLayout(Context context) {
		 this(context, null);
	 }
	
	 public TouchAreaFrameLayout(Context context, AttributeSet attrs) {
		 this(context, attrs, 0);
	 }
	
	 public TouchAreaFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
	 }
	
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 final int action = ev.getAction();
		 // onTouchEvent sees the down event only when no child consumed it, so a tap on a
		 // clickable child leaves the old values in place.
		 if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			 float x = ev.getRawX();
			 float y = ev.getRawY();
			 downRawX = ev.getRawX();
			 downRawY = ev.getRawY();
			 downX = ev.getX();
			 downY = ev.getY();
		 }
	 	return super.onTouchEvent(ev);
	 }
	
	 public float getDownX() {
		 return downX;
	 }
	
	 public float getDownY() {
		 return downY;
	 }
	
	 public float getDownRawX() {
		 return downRawX;
	 }
	
	 public float getDownRawY() {
		 return downRawY;
	 }
	 
}
