// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's pull-to-refresh expandable
// list. A plain ExpandableListView whose pull header is a DLPullHeadView; a downward drag from the top asks the
// listener for new data and onRefreshComplete ends the pull.
package com.tencent.news.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

public class DLPullRefreshIphoneTreeView extends ExpandableListView {

    private DLPullHeadView mPullHeadView;
    private DLOnRefreshListener mOnRefreshListener;
    private boolean mRefreshing = false;
    private float mDownY = -1f;

    public DLPullRefreshIphoneTreeView(Context context) {
        super(context);
    }

    public DLPullRefreshIphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With a pull header, the header is added before any adapter is set. */
    public void initView(boolean hasPullHeader) {
        if (hasPullHeader && mPullHeadView == null) {
            mPullHeadView = new DLPullHeadView(getContext());
            addHeaderView(mPullHeadView);
        }
    }

    public void setOnRefreshListener(DLOnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** A drag of more than a quarter of the list height, begun at the top, starts one refresh. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1f;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownY >= 0f
                && ev.getY() - mDownY > getHeight() / 4f && !mRefreshing && mOnRefreshListener != null) {
            mRefreshing = true;
            mOnRefreshListener.onRefresh();
        }
        return super.onTouchEvent(ev);
    }

    public void onRefreshComplete(boolean success) {
        mRefreshing = false;
    }
}
