/*
 * A RelativeLayout that lets one registered OnTouchListener see every touch event before normal
 * dispatch and optionally consume it.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchEventMonitorRelativeLayout extends RelativeLayout {
	private View.OnTouchListener mDispatchTouchEventListener;

	public TouchEventMonitorRelativeLayout(Context context) {
		this(context, null);
	}

	public TouchEventMonitorRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TouchEventMonitorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (mDispatchTouchEventListener != null) {
			ret = mDispatchTouchEventListener.onTouch(this, ev);
		}
		// The event reaches the usual dispatch only when the listener is absent or returns false,
		// so returning true hides the event from the children and from this layout's own handling.
		if (!ret) {
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
	}
	
	public void setDispatchTouchEventListener(View.OnTouchListener listener) {
		mDispatchTouchEventListener = listener;
	}
}
