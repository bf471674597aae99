/*
 * Reports each horizontal scroll position change to one optional listener, after the base scroll
 * view has handled the change itself. Registering a listener replaces any earlier one, and passing
 * null stops the forwarding.
 */
package com.tencent.news.sports.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {
    private String tag = "HorizontalScrollViewEx";

    public interface OnScrollChangedListener {

        public void onScrollChanged2(int l, int t, int oldl, int oldt);
    };

    OnScrollChangedListener scrollListener = null;
    private Rect tempRect = new Rect();

    public HorizontalScrollViewEx(Context context) {
        super(context);
    }

    public HorizontalScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener gets the new and previous left and top offsets exactly as the base class
        // passed them in.
        if (null != scrollListener) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }
}
