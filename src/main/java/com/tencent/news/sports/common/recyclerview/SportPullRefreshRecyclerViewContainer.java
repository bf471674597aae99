/*
 * Wraps a pull-refresh recycler view so the list can fetch earlier items when the user drags at
 * its top and later items from the footer, with at most one request in flight at a time. Touch
 * events are sampled as they pass through to record the vertical direction of the last gesture. A
 * scroll listener reads that direction and the top position to ask the listener for earlier data.
 * Callers must report each result through onGetMorePrev or onGetMoreNext, which close the header
 * or footer, clear the in-flight marker and start any request of the other kind queued meanwhile.
 */
package com.tencent.news.sports.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.news.dynamicload.exportView.recycle.DLPullRefreshRecycleFrameLayout;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.common.recyclerview.header.PullLoadMoreHeader;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * Desc: 封装的用于刷新，同时具备上拉加载更多和下拉显示之前数据功能的视图容器
 */

public class SportPullRefreshRecyclerViewContainer extends DLPullRefreshRecycleFrameLayout {
    private static final String TAG = "SportPullRefreshRecyclerViewContainer";

    //是否已没有更多之前/之后的数据
    private boolean mMorePrevOver = false;
    private boolean mMoreNextOver = false;

    private float mTouchEventDownY = -1;//手指down触摸事件的坐标
    private float mTouchEventUpY = -1;//手指up触摸事件的坐标
    /**
     * Positive when the finger ended lower than it started, which is a downward drag; the starting
     * -1 keeps the scroll listener from fetching before any gesture has finished.
     */
    private float mTouchEventDeltaY = -1;//手指up减down的值

    //底线数据监听接口
    private IPullLoadMore mPrevNxtDataListener;

    //当前及挂起的网络请求类型
    private static final int NET_REQUEST_NONE = -1;
    private static final int NET_REQUEST_REFRESH = 1;
    private static final int NET_REQUEST_LOADING = 2;
    /**
     * Only one request runs at once: mCurrentNetRequest marks the one awaiting its onGetMore
     * callback, and mPendingNetRequest holds the other kind if it was asked for meanwhile.
     */
    private int mPendingNetRequest = NET_REQUEST_NONE;
    private int mCurrentNetRequest = NET_REQUEST_NONE;

    //加载之前数据的header
    private PullLoadMoreHeader mMorePrevHeader;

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
     * 允许实现下一页和上一页数据
     */
    public void enablePrevNxtMode(IPullLoadMore l) {
        // Earlier-data mode refuses to run alongside the inherited refresh header, so enable it
        // only on a container with hasHeader false.
        if (hasHeader) {
            throw new IllegalStateException("must not has refresh header to enable prev more mode ....");
        }
        mPrevNxtDataListener = l;
        //单例
        if (mMorePrevHeader == null && pullRefreshRecyclerView != null) {
            // Repeat calls only replace the listener, because the header, footer click handler and
            // scroll listener are installed once; none is installed while the inner recycler view
            // is null.
            mMorePrevHeader = new PullLoadMoreHeader(getContext());
            pullRefreshRecyclerView.addHeaderView(mMorePrevHeader);
            //点击底部视图加载下一页
            pullRefreshRecyclerView.setOnClickFootViewListener(new AbsPullRefreshRecyclerView.OnClickFootViewListener() {
                @Override
                public boolean onClickFootView(int whichFoot) {
                    SportsLogger.log(TAG, "onClickFootView, trigger format: " + whichFoot);
                    startLoadMore();
                    return true;
                }
            });
            pullRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Earlier data is fetched only when scrolling comes to rest at the top, more
                    // earlier data remains, no fetch is showing and the last gesture moved down;
                    // e.g. down at 300 and up at 420 give a delta of 120 and pass, while an upward
                    // fling gives a negative delta and returns.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE
                            || mMorePrevHeader == null
                            || isListAtPrevHeaderTop() == false
                            || mMorePrevOver == true
                            || mMorePrevHeader.isRefreshing()
                            || mTouchEventDeltaY <= 0) {
                        return;
                    }
                    startRefresh();
                }
            });
        }
    }

    /**
     * 判断当前列表是否拉到列表顶
     */
    private boolean isListAtPrevHeaderTop() {
        // First asks the recycler view whether its first item sits at the top; failing that,
        // counts as top when the earlier-data header is child 0 with a top of 0.
        boolean isTop = getPullRefreshRecyclerView() == null ? false : getPullRefreshRecyclerView().checkIsFirstViewTop();
        if (!isTop && mMorePrevHeader != null) {
            View fstView = getChildAt(0);
            isTop = getChildCount() > 0 && fstView == mMorePrevHeader && fstView.getTop() == 0;
            SportsLogger.log(TAG, "fstView: " + fstView);
        }
        SportsLogger.log(TAG, "isListAtTop: " + isTop);
        return isTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercept and dispatch paths both record the touch and return the base result
        // unchanged, so recording never consumes an event.
        onDispatchTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void onDispatchTouchEvent(MotionEvent ev) {
        if (ev == null) return;
        // Masking drops the pointer index bits so multi-touch events map to their base action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                SportsLogger.log(TAG, "down touch event ....");
                mTouchEventDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down was recorded, the first move stands in as the gesture start.
                if (mTouchEventDownY < 0) {
                    mTouchEventDownY = ev.getRawY();
                }
                break;
            default:
                // Up, cancel and every other action end the gesture: the delta is computed only
                // when a start exists, and the start is reset to -1 so the next gesture begins
                // fresh.
                mTouchEventUpY = ev.getRawY();
                if (mTouchEventDownY >= 0) {
                    mTouchEventDeltaY = mTouchEventUpY - mTouchEventDownY;
                    mTouchEventDownY = -1;
                }
                SportsLogger.log(TAG, "other or up touch event, mTouchEventDeltaY: " + mTouchEventDeltaY);
                break;
        }
    }

    /**
     * 开始拉取前面的数据
     */
    private void startRefresh() {
        if (mMorePrevHeader == null) return;
        SportsLogger.log(TAG, "-->startRefresh(), mPullRefreshing=" + mMorePrevHeader.isRefreshing());
        // A fetch already showing in the header is not restarted.
        if (mMorePrevHeader.isRefreshing()) return;

        // The header shows its loading state even with no listener set, before the request is sent
        // or queued.
        mMorePrevHeader.onRefresh();
        if (mPrevNxtDataListener == null) return;
        // While a next-page load is in flight, the earlier-data request is queued and sent later
        // from onGetMoreNext.
        if (!isLoadingMore()) {
            mCurrentNetRequest = NET_REQUEST_REFRESH;
            mPrevNxtDataListener.onMorePrev();
        } else {
            mPendingNetRequest = NET_REQUEST_REFRESH;
        }
    }

    private boolean isLoadingMore() {
        return mCurrentNetRequest == NET_REQUEST_LOADING ? true : false;
    }

    private void startLoadMore() {
        if (mPrevNxtDataListener == null) return;
        //上一页加载中时，下一页请求挂起
        if (mMorePrevHeader == null || !mMorePrevHeader.isRefreshing()) {
            // Sends the next-page request now unless the header shows an earlier-data fetch; then
            // it is queued, but a queued earlier-data request is never overwritten.
            mCurrentNetRequest = NET_REQUEST_LOADING;
            mPrevNxtDataListener.onMoreNext();
        } else if (mPendingNetRequest != NET_REQUEST_REFRESH) {
            mPendingNetRequest = NET_REQUEST_LOADING;
        }
        SportsLogger.log(TAG, "<--startLoadMore(),  mCurrentNetRequest=" + mCurrentNetRequest);
    }

    /**
     * 关闭上拉显示之前的数据
     *
     * @param isOver 是否需要显示thats all了
     */
    private void stopRefresh(boolean isOver) {
        if (mMorePrevHeader == null) {
            return;
        }
        mMorePrevHeader.stopRefreshing(isOver);
    }

    /**
     * 处理下一页的请求结果
     *
     * @param isOver  是否需要显示thats all了
     * @param success 加载的结果
     */
    private void stopLoadMore(boolean isOver, boolean success) {
        if (pullRefreshRecyclerView == null) return;
        // Keeps the footer in add-more mode, offering more only when not over and passing the
        // success flag through.
        pullRefreshRecyclerView.setFootViewAddMore(true,!isOver,success);
    }

    public void onGetMoreNext(boolean isMoreNextOver, boolean isRefresh) {
        SportsLogger.log(TAG, "-->onGetMoreNext(), isMoreNextOver=" + isMoreNextOver
                + ", mCurrentNetRequest=" + mCurrentNetRequest);
        // A result that does not match the in-flight request is dropped, so a late or repeated
        // callback changes nothing.
        if (mCurrentNetRequest != NET_REQUEST_LOADING) {
            return;
        }
        mCurrentNetRequest = NET_REQUEST_NONE;
        // Stores the over flag and passes isRefresh on as the footer's success flag.
        stopLoadMore(mMoreNextOver = isMoreNextOver, isRefresh);

        // Now sends an earlier-data request that was queued while this page loaded.
        if (mPendingNetRequest == NET_REQUEST_REFRESH) {
            mPendingNetRequest = NET_REQUEST_NONE;
            if (mPrevNxtDataListener != null) {
                mCurrentNetRequest = NET_REQUEST_REFRESH;
                mPrevNxtDataListener.onMorePrev();
            }
        }
    }

    public void onGetMorePrev(boolean isMorePrevOver, int selViewIdx) {
        SportsLogger.log(TAG, "-->onGetMorePrev(), isMorePrevOver=" + isMorePrevOver
                + ", mCurrentNetRequest=" + mCurrentNetRequest + ", selViewIdx=" + selViewIdx);
        // Same guard as onGetMoreNext, for earlier-data results.
        if (mCurrentNetRequest != NET_REQUEST_REFRESH) {
            return;
        }
        mMorePrevOver = isMorePrevOver;
        mCurrentNetRequest = NET_REQUEST_NONE;
        stopRefresh(mMorePrevOver);

        // selViewIdx, logged as the count of new items, picks the row to restore: header count
        // plus that index, placed the header's height below the top; e.g. one header and 5 new
        // items select position 6 just under the header.
        if (selViewIdx > 0) {
            int fromTop = mMorePrevHeader != null ? mMorePrevHeader.getViewHeight() : 0;
            if (pullRefreshRecyclerView != null) {
                pullRefreshRecyclerView.setSelectionFromTop(
                        pullRefreshRecyclerView.getHeaderViewsCount() + selViewIdx, fromTop);
            }
            SportsLogger.log(TAG, "onGetMorePrev, moreItemCnt: " + selViewIdx + ", fromTop: " + fromTop);
        }

        // Then sends any next-page request queued during this fetch.
        if (mPendingNetRequest == NET_REQUEST_LOADING) {
            mPendingNetRequest = NET_REQUEST_NONE;
            if (mPrevNxtDataListener != null) {
                mCurrentNetRequest = NET_REQUEST_LOADING;
                mPrevNxtDataListener.onMoreNext();
            }
        }
    }

    @Override
    public void applyFrameLayoutTheme() {
        super.applyFrameLayoutTheme();
        applyRecyclerViewTheme();
    }

    public void applyRecyclerViewTheme() {
        // Rethemes attached rows through the wrapper kept in each view's tag, then has the adapter
        // rebind every row.
        RecyclerView recyclerView = getPullRefreshRecyclerView();
        if (recyclerView == null) return;
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int index = 0; index < childCount; index++) {
                View childView = recyclerView.getChildAt(index);
                if (childView == null) {
                    continue;
                }
                Object objTag = childView.getTag();
                if (objTag instanceof BaseItemViewWrapper) {
                    ((BaseItemViewWrapper) objTag).applyTheme();
                    SportsLogger.log(TAG, "applying theme for wrapper : " + childView.getTag());
                }
            }
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
