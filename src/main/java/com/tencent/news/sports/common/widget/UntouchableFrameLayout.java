/*
 * A FrameLayout that logs and refuses every touch event without calling the usual dispatch, so
 * neither it nor its children ever receive one.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.news.sports.common.utils.Loger;

/**
 * FrameLayout，可以防止触摸点击事件继续向下传递。
 */
public class UntouchableFrameLayout extends FrameLayout {

	private final String TAG = UntouchableFrameLayout.class.getSimpleName();

	public UntouchableFrameLayout(Context context) {
		this(context, null);
	}
	
	public UntouchableFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UntouchableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Loger.d(TAG, "dispatchTouchEvent, event = " + ev.getAction() + ", value = false");
		// Returning false reports the event as unhandled, so the parent may offer it to views
		// behind this one.
		return false;
	}
}
