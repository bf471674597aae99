// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's pull-to-refresh expandable
// list. Here an ExpandableListView: a refresh is asked for when the list is pulled down past its top.
package com.tencent.news.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

public class DLPullRefreshIphoneTreeView extends ExpandableListView {

    private DLOnRefreshListener mRefreshListener;
    private boolean mInterceptTouch = true;
    private boolean mRefreshing;
    private float mDownY = -1;

    public DLPullRefreshIphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the list up; the pinned group header of the host's list is not drawn here. */
    public void initView(boolean pinnedHeader) {
    }

    public void setOnRefreshListener(DLOnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void onRefreshComplete(boolean success) {
        mRefreshing = false;
    }

    public void setInterceptTouch(boolean intercept) {
        mInterceptTouch = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterceptTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean atTop = getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = atTop ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownY >= 0 && atTop && !mRefreshing
                && ev.getY() - mDownY > getResources().getDisplayMetrics().density * 60 && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefresh();
        }
        return super.onTouchEvent(ev);
    }
}
