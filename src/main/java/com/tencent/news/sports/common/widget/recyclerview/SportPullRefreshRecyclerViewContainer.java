/*
 * Pull-refresh frame layout with an optional two-way paging mode: a PullLoadMoreHeader at the top
 * asks the listener for earlier data through onMorePrev, and a footer click asks for later data
 * through onMoreNext. Only one request runs at a time. mCurrentNetRequest records the running
 * request and mPendingNetRequest queues the other one, and onGetMorePrev or onGetMoreNext starts
 * the queued request once the caller reports the running one done. Touch events are tracked to
 * measure each gesture's vertical distance, which gates the top request when scrolling settles.
 * The class also re-themes visible items and scrolls to adapter or data positions, adding the
 * header count to data positions.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.header.PullLoadMoreHeader;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecycleFrameLayout;

/**
 * 带有下拉刷新和上加载更多的recyclerview容器
 */
public class SportPullRefreshRecyclerViewContainer extends DLPullRefreshRecycleFrameLayout {

    private static final String TAG = "SportPullRefreshRecyclerViewContainer";

    /**
     * Values held by mCurrentNetRequest and mPendingNetRequest.
     */
    private static final int NET_REQUEST_NONE    = -1;
    private static final int NET_REQUEST_REFRESH = 1;
    private static final int NET_REQUEST_LOADING = 2;

    /**
     * At most one request waits here; startRefresh can overwrite a queued load with a queued
     * refresh, but startLoadMore never replaces a queued refresh.
     */
    private int mPendingNetRequest = NET_REQUEST_NONE;
    private int mCurrentNetRequest = NET_REQUEST_NONE;

    /**
     * Set from onGetMorePrev; once true, settling at the top no longer starts a refresh.
     */
    private boolean mMorePrevOver = false;
    private boolean mMoreNextOver = false;

    private PullLoadMoreHeader mMorePrevHeader;

    private IPullLoadMore mPrevNxtDataListener;

    public SportPullRefreshRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public SportPullRefreshRecyclerViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportPullRefreshRecyclerViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The header and both listeners are created only on the first call, and only if the inner
     * recycler view exists; later calls just replace the data listener.
     */
    public void enablePrevNxtMode(IPullLoadMore prevNxtDataListener) {

        if(hasHeader) {
            throw new IllegalStateException("must not has refresh header to enable prev more mode ....");
        }

        this.mPrevNxtDataListener = prevNxtDataListener;

        if(mMorePrevHeader == null && pullRefreshRecyclerView != null) {
            mMorePrevHeader = new PullLoadMoreHeader(getContext());
            pullRefreshRecyclerView.addHeaderView(mMorePrevHeader);

            // Clicking the footer starts a load of later data; returning true marks the click as
            // handled.
            pullRefreshRecyclerView.setOnClickFootViewListener(new AbsPullRefreshRecyclerView.OnClickFootViewListener() {
                @Override
                public boolean onClickFootView(int idx) {
                    Loger.d(TAG, "onClickFootView, trigger format: " + idx);
                    startLoadMore();
                    return true;
                }
            });

            pullRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // The top request fires only when scrolling stops with the header at
                            // the top, earlier data not exhausted, no refresh already showing, and
                            // the last gesture having moved downward (a positive delta, since raw
                            // Y grows down the screen).
                            if(mMorePrevHeader != null && isListAtPrevHeaderTop()
                                    && !mMorePrevOver && !mMorePrevHeader.isRefreshing() && mTouchEventDeltaY > 0) {
                                startRefresh();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Re-themes the children on screen at once, including backgrounds for positions the adapter
     * asks for (e.g. a child at adapter position 2 with 1 header is data position 1), then calls
     * notifyDataSetChanged so every row is rebound.
     */
    public static void applyRecyclerViewTheme(RecyclerView recyclerView) {
        if(recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childView = recyclerView.getChildAt(i);
                    if (childView != null && childView.getTag() instanceof ListViewBaseWrapper) {
                        ListViewBaseWrapper wrapper = (ListViewBaseWrapper) childView.getTag();
                        wrapper.applyTheme();

                        if(adapter instanceof BeanBaseRecyclerAdapter) {
                            int adapterPos = recyclerView.getChildAdapterPosition(childView);
                            adapterPos = adapterPos - ((BeanBaseRecyclerAdapter) adapter).getHeaderViewsCount();
                            Loger.d(TAG, "applyRecyclerViewTheme, adapterPos = " + adapterPos);

                            if(((BeanBaseRecyclerAdapter)adapter).isNeedBackground(adapterPos)) {
                                Loger.d(TAG, "applyRecyclerViewTheme, wrapper = " + wrapper);
                                wrapper.setItemBackground();
                            }
                        }
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void applyFrameLayoutTheme() {
        super.applyFrameLayoutTheme();
        applyRecyclerViewTheme(getPullRefreshRecyclerView());
    }

    /**
     * Returns null when there is no recycler view or its adapter is not a RecyclerViewAdapterEx.
     */
    private RecyclerViewAdapterEx obtainAdapter() {
        RecyclerViewAdapterEx adapter = null;
        RecyclerView tmpRecyclerView = pullRefreshRecyclerView;
        RecyclerView.Adapter dataAdapter = tmpRecyclerView == null ? null : tmpRecyclerView.getAdapter();
        if(dataAdapter instanceof RecyclerViewAdapterEx) {
            adapter = (RecyclerViewAdapterEx)dataAdapter;
        }

        return adapter;
    }

    /**
     * Uses adapter position 0, so any header rows are brought into view as well.
     */
    public void locateToTop() {
        RecyclerViewAdapterEx adapter = obtainAdapter();
        if(adapter != null && adapter.getDataCount() > 0) {
            scrollToPositionWithOffset(0, 0);
        }
    }

    public void locateToBottom() {
        RecyclerViewAdapterEx adapter = obtainAdapter();
        if(adapter != null && adapter.getDataCount() > 0) {
            // Uses a data position, so the header offset is added before scrolling.
            scrollToDataPosWithOffset(adapter.getDataCount() - 1, 0);
        }
    }

    public void scrollToPositionWithOffset(int adapterPos, int offset) {
        scrollToPositionWithOffsetInternal(adapterPos, offset, false);
    }

    public void scrollToDataPosWithOffset(int dataPos, int offset) {
        scrollToPositionWithOffsetInternal(dataPos, offset, true);
    }

    /**
     * e.g. dataPos 4 with 1 header scrolls to adapter position 5; negative positions are ignored,
     * and nothing happens without a LinearLayoutManager.
     */
    private void scrollToPositionWithOffsetInternal(int dataPos, int offset, boolean isDataPos) {
        RecyclerView tmpRecyclerView = pullRefreshRecyclerView;
        if(tmpRecyclerView != null && dataPos >= 0) {
            RecyclerView.LayoutManager layoutManager = tmpRecyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                int adapterPos = dataPos;
                if(isDataPos) {
                    adapterPos += pullRefreshRecyclerView.getHeaderViewsCount();
                }
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(adapterPos, offset);
            }
        }
    }

    /**
     * Both dispatch and intercept record the event, so one event can be seen twice; the UP
     * handling below resets the down Y, so the second pass keeps the delta already computed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onDispatchTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A value of -1 in the down Y means no gesture is being measured.
     */
    private float mTouchEventDownY  = -1;
    private float mTouchEventUpY    = -1;
    private float mTouchEventDeltaY = -1;

    private void onDispatchTouchEvent(MotionEvent ev) {
        if(ev != null) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    Loger.d(TAG, "down touch event ....");
                    mTouchEventDownY = ev.getRawY();
                }break;

                case MotionEvent.ACTION_MOVE: {
                    // Starts a measurement from the first MOVE if no DOWN was recorded.
                    if(mTouchEventDownY < 0) {
                        mTouchEventDownY = ev.getRawY();
                    }
                }break;

                // Any other action closes the gesture, including UP, CANCEL and secondary-pointer
                // actions. For example, down at 300 and up at 420 gives a delta of 120, which
                // counts as a downward pull.
                default: {
                    mTouchEventUpY = ev.getRawY();
                    if(mTouchEventDownY >= 0) {
                        mTouchEventDeltaY = mTouchEventUpY - mTouchEventDownY;
                        mTouchEventDownY = -1;
                    }
                    Loger.d(TAG, "other or up touch event, mTouchEventDeltaY: " + mTouchEventDeltaY);
                }break;
            }
        }
    }

    /**
     * While the top refresh is showing, a load is queued instead, unless a refresh is already
     * queued; otherwise it starts immediately.
     */
    private void startLoadMore() {
        if(mPrevNxtDataListener != null) {
            if(mMorePrevHeader != null && mMorePrevHeader.isRefreshing()) {
                if(mPendingNetRequest != NET_REQUEST_REFRESH) {
                    mPendingNetRequest = NET_REQUEST_LOADING;
                }
            } else {
                mCurrentNetRequest = NET_REQUEST_LOADING;
                mPrevNxtDataListener.onMoreNext();
            }
            Loger.d(TAG, "<--startLoadMore(), "
                    + " mCurrentNetRequest=" + mCurrentNetRequest);
        }
    }

    /**
     * The header shows as refreshing at once, but if a load is running the request is only queued,
     * and onGetMoreNext sends it later.
     */
    private void startRefresh() {
        if(mMorePrevHeader != null) {
            Loger.d(TAG, "-->startRefresh(), mPullRefreshing=" + mMorePrevHeader.isRefreshing());
            if(!mMorePrevHeader.isRefreshing()) {
                mMorePrevHeader.onRefresh();
                if(mPrevNxtDataListener != null) {
                    if(!isLoadingMore()) {
                        mCurrentNetRequest = NET_REQUEST_REFRESH;
                        mPrevNxtDataListener.onMorePrev();
                    } else {
                        mPendingNetRequest = NET_REQUEST_REFRESH;
                    }
                }
            }
        }
    }

    private void stopRefresh(boolean isPrevOver) {
        if(mMorePrevHeader != null) {
            mMorePrevHeader.stopRefreshing(isPrevOver);
        }
    }

    private void stopLoadMore(boolean isNxtOver, boolean isEmptyResult) {
        if(pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.setFootViewAddMore(true, !isNxtOver, isEmptyResult);
        }
    }

    /**
     * Ignored unless a top refresh is the current request. For a positive selectedViewIdx the list
     * is repositioned below the header, e.g. with 1 header and selectedViewIdx 10, adapter
     * position 11 is placed header-height pixels from the top. A queued load then starts.
     */
    public void onGetMorePrev(boolean isPrevOver, int selectedViewIdx) {
        Loger.d(TAG, "-->onGetMorePrev(), isMorePrevOver=" + isPrevOver
                + ", mCurrentNetRequest=" + mCurrentNetRequest
                + ", selViewIdx=" + selectedViewIdx);
        if(mCurrentNetRequest == NET_REQUEST_REFRESH) {
            mMorePrevOver = isPrevOver;
            mCurrentNetRequest = NET_REQUEST_NONE;
            stopRefresh(isPrevOver);
            if(selectedViewIdx > 0) {
                int fromTop = mMorePrevHeader != null ? mMorePrevHeader.getViewHeight() : 0;
                RecyclerViewEx recyclerView = pullRefreshRecyclerView;
                if(recyclerView != null) {
                    recyclerView.setSelectionFromTop(recyclerView.getHeaderViewsCount() + selectedViewIdx, fromTop);
                }
                Loger.d(TAG, "onGetMorePrev, moreItemCnt: " + selectedViewIdx + ", fromTop: " + fromTop);
            }
            if(mPendingNetRequest == NET_REQUEST_LOADING) {
                mPendingNetRequest = NET_REQUEST_NONE;
                if(mPrevNxtDataListener != null) {
                    mCurrentNetRequest = NET_REQUEST_LOADING;
                    mPrevNxtDataListener.onMoreNext();
                }
            }
        }
    }

    /**
     * Ignored unless a load is the current request; the footer is told whether more data remains,
     * and a queued refresh then starts.
     */
    public void onGetMoreNext(boolean isNxtOver, boolean isEmptyResult) {
        Loger.d(TAG, "-->onGetMoreNext(), isMoreNextOver=" + isNxtOver
                + ", mCurrentNetRequest=" + mCurrentNetRequest);
        if(mCurrentNetRequest == NET_REQUEST_LOADING) {
            mCurrentNetRequest = NET_REQUEST_NONE;
            mMoreNextOver = isNxtOver;
            stopLoadMore(isNxtOver, isEmptyResult);
            if(mPendingNetRequest == NET_REQUEST_REFRESH) {
                mPendingNetRequest = NET_REQUEST_NONE;
                if(mPrevNxtDataListener != null) {
                    mCurrentNetRequest = NET_REQUEST_REFRESH;
                    mPrevNxtDataListener.onMorePrev();
                }
            }
        }
    }

    private boolean isLoadingMore() {
        return mCurrentNetRequest == NET_REQUEST_LOADING;
    }

    /**
     * If the recycler view does not report its first view at the top, this falls back to checking
     * whether this container's first child is the header sitting at top 0.
     */
    private boolean isListAtPrevHeaderTop() {
        boolean top = (getPullRefreshRecyclerView() != null) && getPullRefreshRecyclerView().checkIsFirstViewTop();
        if(!top && mMorePrevHeader != null) {
            View fstView = getChildAt(0);
            View fstHeader = mMorePrevHeader;
            top = getChildCount() > 0 && fstView == fstHeader && fstView.getTop() == 0;
            Loger.d(TAG, "fstView: " + fstView);
        }
        Loger.d(TAG, "isListAtTop: " + top);
        return top;
    }

    public boolean isListAtTop() {
        return (getPullRefreshRecyclerView() != null) && getPullRefreshRecyclerView().checkIsFirstViewTop();
    }

    /**
     * An empty list counts as at the bottom; otherwise the last child must end within the list's
     * bottom edge, or the list must be unable to scroll further down.
     */
    public boolean isListAtBottom() {
        ViewGroup listView = getPullRefreshRecyclerView();
        boolean isAtBottom = false;
        if(listView != null) {
            int childCount = listView.getChildCount();
            isAtBottom = childCount == 0
                    || (listView.getChildAt(childCount - 1).getBottom() <= listView.getBottom());
            if(!isAtBottom) {
                isAtBottom = !ViewCompat.canScrollVertically(listView, 1);
            }
        }

        return isAtBottom;
    }

}
