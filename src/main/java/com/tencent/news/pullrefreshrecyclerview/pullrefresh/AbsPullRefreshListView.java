/*
 * Turns a ListView into a list with a pull-down refresh header, a search box that resizes with
 * vertical drags at the top, and a load-more footer. dispatchTouchEvent runs two state machines on
 * each touch before handing the event to the ListView. The footer one uses mFooterState and the
 * header one uses mState. Drag distances are damped to 4/9 and passed to the IHeader/IFooter
 * implementations, and releasing a drag calls update() or loadMore(). Separately, onScroll starts
 * automatic loading when few items remain below the visible ones, and the isCanLoadMore gate stays
 * closed until setFootViewAddMore re-arms it. After a refresh the header can be put into a holding
 * state that keeps part of it open at primaryHeaderHeight. initView must run after setHasHeader
 * and setHasFooter, because it builds the views those flags select.
 */
package com.tencent.news.pullrefreshrecyclerview.pullrefresh;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IHeader;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IListScrollListener;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsPullRefreshListView extends ListView implements AbsListView.OnScrollListener,
        IPullListView {


    /**
     * Receives load requests tagged with one of the FOOT_CLICK_* codes; for footer taps its
     * boolean result decides whether the loading bar is shown.
     */
    protected OnClickFootViewListener mFooterViewListener;
    /**
     * Request codes: DRAG comes 600 ms after a released pull-up, TAP from a footer click while
     * more data exists, AUTO from scroll-driven loading, REFRESH from a footer click once no more
     * data exists.
     */
    public static final int FOOT_CLICK_DRAG = 9;
    public static final int FOOT_CLICK_TAP = 10;
    public static final int FOOT_CLICK_AUTO = 11;
    public static final int FOOT_CLICK_REFRESH = 12;
    /**
     * Told about each visible item position when scrolling comes to rest.
     */
    protected StateListener mListener;
    protected OnRefreshListener mOnRefreshListener;
    private PullToRefreshListener mPullToRefreshListener;
    protected Context mContext;
    private static final String TAG = "PullRefreshListView";
    protected IFooter mFooterImpl;
    protected IHeader mHeaderImpl;

    /**
     * getRemainItem subtracts this, so automatic loading starts once two or fewer items remain
     * below the visible ones.
     */
    public static final int DEFAULT_REMAIN_ITEM_COUNT = 2;
    /**
     * Added to the holding height in setHoldingState to form the header's extra update height;
     * this class never assigns it.
     */
    protected int DEFAULT_HEAD_HEIGHT;
    protected View mFooterView;

    protected View mHeaderView;

    /**
     * Running sum of raw drag offsets applied to the search box; it goes negative when a push
     * drags past the fully shrunk box.
     */
    protected int mSearchBoxHeight = 0;

    protected boolean hasFooter;
    protected boolean hasHeader;
    protected boolean hasMoreData = true;
    /**
     * One-shot gate for load requests: it is cleared whenever a request fires, and only
     * setFootViewAddMore sets it again, so one page end causes one request.
     */
    protected boolean isCanLoadMore = true;
    /**
     * When true the footer shows an error, and manual pull-up is allowed even in auto-loading mode
     * (see the condition in dispatchTouchEvent).
     */
    protected boolean isNeedRetry = false;
    protected boolean isAutoLoading = true;
    /**
     * isBusy and isFling are kept by onScrollStateChanged; isFling makes onScroll defer the
     * automatic load by 120 ms.
     */
    protected boolean isBusy = false;
    protected boolean isFling = false;
    /**
     * When true, onMeasure lets the list measure as tall as all its rows.
     */
    protected boolean showAllContent = false;
    /**
     * Runs getDefaultFooterType during field initialisation, before init(), so an override cannot
     * rely on subclass fields, which still hold defaults.
     */
    protected int mFooterType = getDefaultFooterType();
    protected boolean mHasBackground = true;
    /**
     * Values for mState, the header gesture state; mFooterState also borrows STATE_UPDATING (3)
     * while a dragged load is pending.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_PULL = 2;
    public static final int STATE_UPDATING = 3;
    public static final int STATE_PUSH = 4;
    /**
     * Values for primaryState: NORMAL lets the header collapse to zero, HOLDING keeps it open at
     * primaryHeaderHeight after a refresh.
     */
    private static final int PRIMARY_NORMAL = 5;
    private static final int PRIMARY_HOLDING = 6;

    protected static final int FOOTER_STATE_NORMAL = 5;
    protected static final int FOOTER_STATE_READY = 6;
    protected static final int FOOTER_STATE_PULL = 7;
    /**
     * While mFooterState holds FOOTER_STATE_INVALIDE, footer drag handling is skipped entirely.
     */
    protected static final int FOOTER_STATE_INVALIDE = 8;
    private int primaryState = PRIMARY_NORMAL;

    /**
     * In the normal state this sums the raw pull and the header is shown at 4/9 of it; in holding
     * it is the height held open, and holdingHeaderExtraHeight sums the drag beyond it.
     */
    private int primaryHeaderHeight = 0;
    private int holdingHeaderExtraHeight = 0;

    protected boolean mEnableFootUp = false;
    private int mFooterState = FOOTER_STATE_NORMAL;

    /**
     * Resting footer height; each pull-up starts growing mFooterPrimaryHeight from it and release
     * puts it back.
     */
    private int PRIMARY_FOTER_HEIGHT = getPrimaryFooterHeight();
    private int mFooterPrimaryHeight = PRIMARY_FOTER_HEIGHT;

    /**
     * When false, the push state and search box resizing are disabled, and parentNeedNotify
     * reports false.
     */
    private boolean mNotifyHeader = true;

    protected int mState;

    /**
     * Last position of the active pointer; it is updated on each consumed move, so every offset is
     * relative to the previous event.
     */
    protected float mLastY, mLastX;

    protected int mTouchSlop;

    protected int mActivePointerId;
    protected static final int INVALID_POINTER_ID = -1;

    /**
     * Makes the synthetic DOWN/MOVE hand-off to the list happen at most once per gesture; it is
     * set again on each ACTION_DOWN.
     */
    private boolean isFirstSwitch;

    /**
     * Part of the footer that must be on screen before a non-fling auto-load fires; with a 100 px
     * footer and 0.3, more than 30 px must show.
     */
    private float mFooterOutPercent = 0.3f;

    /**
     * Stays null if the lookup below fails, in which case tryTrackMotionScroll does nothing and
     * returns true.
     */
    private static Method mTraceMotionScrollMethod;

    // Hidden AbsListView#trackMotionScroll, used for scrolling before API 19
    static {
        try {
            // A failed lookup is only printed; setAccessible is needed because the method is not
            // public.
            mTraceMotionScrollMethod = AbsListView.class.getDeclaredMethod("trackMotionScroll",
                    int.class, int.class);
            mTraceMotionScrollMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted 120 ms after the end is reached during a fling; onScroll removes any pending copy
     * first, so only one runs.
     */
    private final Runnable mFlingAutoMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFooterImpl != null) {
                mFooterImpl.showLoadingBar();
            }
            isCanLoadMore = false;
            if (mFooterViewListener != null) {
                mFooterViewListener.onClickFootView(FOOT_CLICK_AUTO);
            }
        }
    };

    /**
     * Both lists are iterated over copies in notifyScroll and notifyScrollStateChanged, so a
     * listener may add or remove itself during a callback.
     */
    protected List<OnScrollPositionListener> mScrollPositionListener = new ArrayList<>();

    protected List<IListScrollListener> mListScrollListeners = new ArrayList<>();

    /**
     * Each of the three constructors ends by calling init, which subclasses may override.
     */
    public AbsPullRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public AbsPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stores the context that initView later uses to read the touch slop.
     */
    protected void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taken before any state changes, so the hook below sees where the list was when the event
        // arrived.
        boolean isAtTop = checkIsFirstViewTop();

        // The hook gets the first chance; when it consumes the event, neither the footer nor the
        // header logic nor the ListView sees it.
        final boolean isConsumed = doOnDispatchTouchEvent(ev, isAtTop);
        if (isConsumed) {
            return true;
        }

        // Manual pull-up runs only with a footer, pull-up enabled, more data, and either
        // auto-loading off or a retry pending; otherwise onScroll does the loading.
        if (hasFooter && mEnableFootUp && hasMoreData && (!isAutoLoading || isNeedRetry)) {

            // While either part is refreshing, touches go straight to the ListView and the header
            // logic below is skipped as well.
            if (mFooterState == STATE_UPDATING || mState == STATE_UPDATING) {
                return callSuperDispatchTouchEvent(ev);
            }
            if (mFooterState != FOOTER_STATE_INVALIDE) {
                int pointerIndex;
                float y;
                int offY;
                int offX;
                final int action = ev.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                        mLastY = ev.getY();
                        mLastX = ev.getX();
                        // Arms FOOTER_STATE_READY if the load bar is already the last child and
                        // fully on screen.
                        isLastViewBottom();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        final int index = MotionEventCompat.getActionIndex(ev);
                        mLastY = MotionEventCompat.getY(ev, index);
                        mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        if (mActivePointerId == INVALID_POINTER_ID) {
                            break;
                        }
                        // Checked again on each move, so a gesture that scrolls the list to its
                        // end can turn into a pull halfway through.
                        if (mFooterState == FOOTER_STATE_NORMAL) {
                            isLastViewBottom();
                        }
                        if (mFooterState == FOOTER_STATE_READY) {
                            pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                            if (pointerIndex == -1) {
                                break;
                            }

                            y = MotionEventCompat.getY(ev, pointerIndex);
                            offY = (int) (y - mLastY);
                            offX = (int) (MotionEventCompat.getX(ev, pointerIndex) - mLastX);
                            // In READY, mLastY is not moved until a decision is made, so the
                            // offset is measured from the down point; with a slop of 8, a 5 px
                            // move goes to the list, and so does a diagonal that is wider than it
                            // is tall.
                            if (Math.abs(offY) < mTouchSlop || Math.abs(offY) < Math.abs(offX)) {
                                mFooterState = FOOTER_STATE_NORMAL;
                                return callSuperDispatchTouchEvent(ev);
                            } else if (offY < 0) {
                                mLastY = y;
                                mFooterState = FOOTER_STATE_PULL;
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                callSuperDispatchTouchEvent(ev);
                            }
                        }
                        if (mFooterState == FOOTER_STATE_PULL) {
                            pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                            if (pointerIndex == -1) {
                                break;
                            }

                            y = MotionEventCompat.getY(ev, pointerIndex);
                            // Positive when the finger moves up; each step adds 4/9 of it with
                            // integer truncation, so a 90 px step grows the footer by 40 px and
                            // steps of 2 px or less add nothing.
                            offY = (int) (mLastY - y);
                            mLastY = y;
                            // damp the drag distance
                            mFooterPrimaryHeight += offY * 4 / 9;
                            setFooterHeight(mFooterPrimaryHeight);

                            // Keeps the last item selected so the growing footer stays in view.
                            if (getAdapter() != null && getAdapter().getCount() >= 1) {
                                setSelection(getAdapter().getCount() - 1);
                            }

                            // Pull moves are consumed, so the ListView does not scroll while the
                            // footer stretches.
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mActivePointerId = INVALID_POINTER_ID;
                        // The event is turned into CANCEL so the header logic and the ListView
                        // treat the release as a cancel instead of a click.
                        if (mFooterState == FOOTER_STATE_PULL) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            loadMore();
                        } else {
                            mFooterState = FOOTER_STATE_NORMAL;
                        }
                        // The next pull starts again from the resting footer height.
                        mFooterPrimaryHeight = PRIMARY_FOTER_HEIGHT;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        onSecondaryPointerUp(ev);
                        break;
                }
            }

        }

        if (hasHeader) {
            int pointerIndex;
            float y;
            int offY;
            int offX;
            int action;

            // During a header refresh every touch passes straight to the list.
            if (mState == STATE_UPDATING) {
                return callSuperDispatchTouchEvent(ev);
            }
            action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    mLastY = ev.getY();
                    mLastX = ev.getX();
                    // READY is set only if the list is at its very top with no open pull header;
                    // isFirstSwitch is re-armed for the push hand-off.
                    checkStateReady();
                    isFirstSwitch = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(ev);
                    mLastY = MotionEventCompat.getY(ev, index);
                    mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (mActivePointerId == INVALID_POINTER_ID) {
                        break;
                    }

                    if (mState == STATE_NORMAL) {
                        checkStateReady();
                    }

                    if (mState == STATE_READY) {
                        pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                        if (pointerIndex == -1) {
                            break;
                        }

                        y = MotionEventCompat.getY(ev, pointerIndex);
                        offY = (int) (y - mLastY);
                        offX = (int) (MotionEventCompat.getX(ev, pointerIndex) - mLastX);
                        // The same slop and direction test as the footer: small or mostly
                        // horizontal moves return to NORMAL and go to the list.
                        if (Math.abs(offY) < mTouchSlop || Math.abs(offY) < Math.abs(offX)) {
                            mState = STATE_NORMAL;
                            return callSuperDispatchTouchEvent(ev);
                        } else if (offY < 0 && searchBoxNotShrinked() && mNotifyHeader) {
                            mLastY = y;
                            mState = STATE_PUSH;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            callSuperDispatchTouchEvent(ev);
                        } else if (offY > 0) {
                            mLastY = y;
                            mState = STATE_PULL;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            callSuperDispatchTouchEvent(ev);
                        }
                    }

                    // doCallbackOnPullMove runs on every move in the pull state, even when the
                    // pointer lookup then fails.
                    if (mState == STATE_PULL) {
                        doCallbackOnPullMove();
                        pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                        if (pointerIndex == -1) {
                            break;
                        }

                        y = MotionEventCompat.getY(ev, pointerIndex);
                        offY = (int) (y - mLastY);
                        mLastY = y;

                        // The search box takes the pull until it reports full expansion, and only
                        // then does the header itself grow.
                        if (searchBoxNotExpanded() && mNotifyHeader) {
                            mSearchBoxHeight += offY;
                            setSearchHeaderHeight(mSearchBoxHeight);
                        } else {
                            if (primaryState == PRIMARY_NORMAL) {
                                Log.d("primaryState", hashCode() + " mState == STATE_PULL primaryState == PRIMARY_NORMAL");
                                primaryHeaderHeight += offY;
                                // The damping is applied to the total, not per step, so nothing is
                                // lost to truncation; a 90 px pull shows a 40 px header.
                                setHeaderHeight(primaryHeaderHeight * 4 / 9);
                            } else {
                                Log.d("primaryState", hashCode() + " mState == STATE_PULL primaryState != PRIMARY_NORMAL");
                                holdingHeaderExtraHeight += offY;

                                // Only the drag beyond the held part is damped; held at 120 px
                                // with 90 px extra drag, the header becomes 120 + 40 = 160 px.
                                setHeaderHeight(primaryHeaderHeight + holdingHeaderExtraHeight * 4 / 9);
                            }
                        }
                        // Pull moves are consumed and never reach the ListView.
                        return true;
                    }

                    if (mState == STATE_PUSH) {
                        pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                        if (pointerIndex == -1) {
                            break;
                        }

                        y = MotionEventCompat.getY(ev, pointerIndex);
                        offY = (int) (y - mLastY);
                        mLastY = y;

                        // During a push offY is negative, so the box shrinks by the finger's
                        // movement.
                        if (searchBoxNotShrinked()) {
                            mSearchBoxHeight += offY;
                            setSearchHeaderHeight(mSearchBoxHeight);
                            /* 搜索框高度首次小于0时，把手势重新派发给列表 */
                            if (mSearchBoxHeight < 0 && isFirstSwitch) {
                                isFirstSwitch = false;
                                float x = MotionEventCompat.getX(ev, pointerIndex);
                                /* 发送DOWN */
                                ev.setAction(MotionEvent.ACTION_DOWN);
                                // The DOWN is placed lower by the overshoot and the MOVE at the
                                // real point, so the list starts scrolling with the overshoot as
                                // its first step; at a height of -12 and y = 300, DOWN goes to 312
                                // and MOVE to 300.
                                ev.setLocation(x, y - mSearchBoxHeight);
                                callSuperDispatchTouchEvent(ev);
                                /* 发送MOVE */
                                ev.setAction(MotionEvent.ACTION_MOVE);
                                ev.setLocation(x, y);
                                callSuperDispatchTouchEvent(ev);
                            }
                            // Once searchBoxNotShrinked reports false, the code falls through to
                            // the normal dispatch and the list scrolls by itself.
                            return true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    mActivePointerId = INVALID_POINTER_ID;
                    // A released pull starts a refresh through update(true) if the header asks for
                    // one, otherwise the search box expands; doCallbackOnPullUp runs in both
                    // cases.
                    if (mState == STATE_PULL) {
                        if (!update(true)) {
                            expandSearchHead();
                        }
                        doCallbackOnPullUp();
                    } else if (mState == STATE_PUSH) {
                        update(true);
                        shrinkSearchHead(false);
                    } else {
                        mState = STATE_NORMAL;
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    onSecondaryPointerUp(ev);
                    break;
            }
        }
        // Every event not consumed above reaches the ListView, including those from CANCEL
        // conversions.
        return callSuperDispatchTouchEvent(ev);
    }

    /**
     * Any exception thrown by the ListView's dispatch is dropped, and the event is then reported
     * as consumed.
     */
    private boolean callSuperDispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
        } /*ignore*/
        return true;
    }

    /**
     * If the footer reports the pull far enough, it shrinks to its loading form and mFooterState
     * becomes STATE_UPDATING, which blocks further drags until setFootViewAddMore resets it; the
     * listener hears FOOT_CLICK_DRAG 600 ms later.
     */
    private void loadMore() {
        if (getIPullFooter().isUpdateLoadMore()) {
            getIPullFooter().shrink(true);
            mFooterState = STATE_UPDATING;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFooterViewListener != null) {
                        mFooterViewListener.onClickFootView(FOOT_CLICK_DRAG);
                    }
                }
            }, 600);
        } else {
            getIPullFooter().shrink(false);
        }
    }

    /**
     * Returns the hidden method's result, or true when the method handle is missing or the call
     * throws.
     */
    private boolean tryTrackMotionScroll(int deltaY, int incrementalDeltaY) {
        boolean result = true;
        try {
            if (mTraceMotionScrollMethod != null) {
                result = (Boolean) mTraceMotionScrollMethod.invoke(this, deltaY, incrementalDeltaY);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Removes the load bar, then every child view without requesting a layout.
     */
    public void Clear() {

        if (mFooterView != null) {
            removeFooterView(mFooterView);
        }
        removeAllViewsInLayout();
    }

    /**
     * Both itemCookie and isSelectable are ignored: the bar is always added with no data and as
     * not selectable.
     */
    protected void addMoreBarView(View moreBar, Object itemCookie, boolean isSelectable) {
        addFooterView(moreBar, null, false);
    }

    public void applyPullRefreshViewTheme() {
        if (mFooterImpl != null) {
            mFooterImpl.applyBarTheme();
        }
        if (mHeaderImpl != null) {
            mHeaderImpl.applyPullHeadViewTheme();
        }

    }

    /**
     * Clicks are allowed only while no pull, push or refresh is in progress.
     */
    public boolean canHandleItemClick() {
        return mState == STATE_NORMAL || mState == STATE_READY;
    }

    /**
     * An empty list counts as top; otherwise adapter position 0 must sit at y = 0 and the first
     * child must not be an open pull header. In holding, a header exactly at the held height, such
     * as 120 of 120, is not counted as open.
     */
    public boolean checkIsFirstViewTop() {
        boolean isTop = false;
        int firstVisibleItemPos;
        int count = getChildCount();
        if (count == 0) {
            return true;
        }

        firstVisibleItemPos = getFirstVisiblePosition();
        View firstView = getChildAt(0);
        if (firstView != null) {
            boolean hasHeader = primaryState == PRIMARY_HOLDING
                    ? isPullHeadView(firstView)
                    && firstView.getHeight() > primaryHeaderHeight
                    : isPullHeadView(firstView)
                    && firstView.getHeight() > 0;
            isTop = !hasHeader
                    && firstView.getTop() == 0
                    && firstVisibleItemPos == 0;
        }
        return isTop;
    }

    /**
     * The header impl gets pickOutHeader before the state becomes READY.
     */
    protected boolean checkStateReady() {
        boolean isTop = checkIsFirstViewTop();
        if (isTop) {
            if (mHeaderImpl != null) {
                mHeaderImpl.pickOutHeader();
            }
            mState = STATE_READY;
        }

        return isTop;
    }

    /**
     * A failure while removing the bar is only printed.
     */
    public void clearFootView() {
        if (mFooterView != null) {
            try {
                removeFooterView(mFooterView);
            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }

    /**
     * Runs only with a footer and no footer views yet, so repeated calls never add a second bar.
     */
    private void initFootView() {
        if (hasFooter && getMoreBarViewsCount() == 0) {
            initFooter();
            mFooterView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap asks for more data (TAP) or, when there is no more, for a refresh
                    // (REFRESH); the loading bar shows only if the listener accepts, while
                    // isCanLoadMore is cleared on every tap.
                    if (mFooterViewListener != null) {
                        if (hasMoreData) {
                            if (mFooterViewListener
                                    .onClickFootView(FOOT_CLICK_TAP)) {

                                mFooterImpl.showLoadingBar();
                            }
                        } else if (mFooterViewListener
                                .onClickFootView(FOOT_CLICK_REFRESH)) {

                            mFooterImpl.showLoadingBar();
                        }
                    }
                    isCanLoadMore = false;
                }
            });

            addMoreBarView(mFooterView, null, false);
        }
    }

    /**
     * Returns 0 before the bar exists, and also before it has been laid out.
     */
    public int getMoreBarHeight() {
        if (mFooterView != null) {
            return mFooterView.getHeight();
        }

        return 0;
    }

    /**
     * Counts every ListView footer view, not only the load bar.
     */
    protected int getMoreBarViewsCount() {
        return getFooterViewsCount();
    }

    protected int getPrimaryHeaderHeight() {
        return mHeaderImpl != null ? mHeaderImpl.getPrimaryHeight() : 0;
    }

    public int getState() {
        return mState;
    }

    /**
     * The touch slop is read only when there is a header, so footer-only lists compare pull-up
     * moves against 0.
     */
    public void initView() {
        if (hasHeader) {
            initHeader();
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);

            addHeaderView(mHeaderView, null, false);
            mState = STATE_NORMAL;
            mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        }

        initFootView();
        initMoreDealProcess();

        // Registers itself through super so its own scroll callbacks run; outside listeners are
        // reached through the two listener lists.
        super.setOnScrollListener(this);
    }

    public boolean isAutoLoading() {
        return isAutoLoading;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * Can only raise the footer state to READY; it never lowers it.
     */
    protected boolean isLastViewBottom() {
        boolean isLastViewVisible = checkifLastViewBottom();
        if (isLastViewVisible) {
            mFooterState = FOOTER_STATE_READY;
        }
        return isLastViewVisible;
    }

    /**
     * An empty list with a footer counts as at the bottom; otherwise the last child must be the
     * load or retry bar, with its bottom not below the list's bottom.
     */
    private boolean checkifLastViewBottom() {
        if (hasFooter) {
            int count = getChildCount();
            if (count == 0) {
                return true;
            }
            View view = getChildAt(count - 1);
            if (isPullLoadAndRetryBar(view) && view.getBottom() <= this.getBottom()) {

                return true;
            }
        }
        return false;
    }

    public boolean isNormalState() {
        return primaryState == PRIMARY_NORMAL;
    }

    /**
     * The last adapter row must be visible and end within the list's height; its child index is
     * its position minus the first visible position.
     */
    public boolean isReachBottom() {
        if (getLastVisiblePosition() == getCount() - 1) {
            View lastView = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return getHeight() >= lastView.getBottom();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final boolean isAtTop = checkIsFirstViewTop();

        // The hook is consulted before the ListView's own interception.
        final boolean isInterceptTouchEvent = doOnInterceptTouchEvent(ev, isAtTop);
        if (isInterceptTouchEvent) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showAllContent) {
            // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two
            // to fit the remaining 30 bits.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Every trackball event is consumed so the trackball never moves the list or its
        // selection.
        return true;
    }

    /**
     * Does nothing when header handling is off.
     */
    public void onRefresh() {
        if (mOnRefreshListener != null && hasHeader) {
            mOnRefreshListener.onRefresh();
        }

    }

    @Override
    public void onRefreshComplete(boolean isReset) {

        if (mHeaderImpl != null) {
            if (mPullToRefreshListener != null) {

                mPullToRefreshListener.onPullToRefreshComplete();
            }
            if (mState == STATE_UPDATING) {
                Log.d("primaryState", hashCode() + "  onRefreshComplete() mState == STATE_UPDATING");
                mHeaderImpl.reset(0, isReset);
            }
            if (primaryState == PRIMARY_HOLDING) {
                primaryState = PRIMARY_NORMAL;
                Log.d("primaryState", hashCode() + "  onRefreshComplete() primaryState == PRIMARY_HOLDING");
                resetHeaderUpdateHeight();
                setPrimaryHeaderHeight(0);
                shrinkSearchHead(true);
                primaryHeaderHeight = 0;
                mHeaderImpl.reset(0, isReset);
            }

            if (isReset) {
                mHeaderImpl.updateLastTimeLable();
            }
        } else {
            Log.e("primaryState", "why mHeaderImpl null?");
        }

    }

    /**
     * Enters holding if currently normal; if already holding at a different height, it reapplies
     * the new height, then resets the header in holding form.
     */
    public void onRefreshCompleteByHold(String channelName, int holdingHeight, boolean isReset) {
        if (mHeaderImpl == null) {
            return;
        }

        if (mHeaderImpl != null) {
            if (primaryState == PRIMARY_NORMAL) {
                Log.d("primaryState", hashCode() + " channelName=" + channelName + " onRefreshCompleteByHold  primaryState == PRIMARY_NORMAL");
                setHoldingState(holdingHeight, channelName);
            }
            if (primaryState == PRIMARY_HOLDING) {
                if (holdingHeight != (getPrimaryHeaderHeight())) {
                    Log.e("primaryState", hashCode() + " channelName=" + channelName + "should not be happen to here");
                    setHoldingState(holdingHeight, channelName);
                }

                mHeaderImpl.resetHolding(0, isReset);
            }

            if (isReset) {
                mHeaderImpl.updateLastTimeLable();
            }
        }
    }

    /**
     * The extra update height is DEFAULT_HEAD_HEIGHT plus the held height; with values 60 and 120
     * it becomes 180, while the header's primary height becomes 120.
     */
    private void setHoldingState(int holdingHeight, String channelName) {
        final int primaryHeight = holdingHeight;
        Log.d("primaryState", hashCode() + " channelName=" + channelName + "  setHoldingState() PRIMARY_HOLDING");
        primaryState = PRIMARY_HOLDING;
        setExtraHeaderUpdateHeight(DEFAULT_HEAD_HEIGHT + primaryHeight);
        setPrimaryHeaderHeight(primaryHeight);
        primaryHeaderHeight = primaryHeight;
    }

    /**
     * A holding header keeps its held part and only drops the extra drag; otherwise the header
     * fully collapses.
     */
    public synchronized void onReset() {
        mState = STATE_NORMAL;

        if (primaryState != PRIMARY_HOLDING) {
            setNormalState("onReset");
        } else {
            holdingHeaderExtraHeight = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Fires when getRemainItem reaches 0 for a non-empty list that is allowed to load and has
        // more data; in manual mode nothing happens here.
        if (hasFooter
                && getRemainItem(firstVisibleItem, visibleItemCount, totalItemCount) == 0
                && totalItemCount != 0 && isCanLoadMore && hasMoreData && hasFooter) {
            if (isAutoLoading) {
                if (this.isFling) {
                    final Handler fH = getHandler();
                    if (fH != null) {
                        fH.removeCallbacks(mFlingAutoMoreRunnable);
                    }
                    isCanLoadMore = false;
                    postDelayed(mFlingAutoMoreRunnable, 120);
                } else {
                    if (mFooterImpl != null && mFooterView != null) {
                        final int height = mFooterView.getHeight();
                        // With a list height of 1000, a footer top at 950 and a 100 px footer, 50
                        // > 30 so loading starts; with less showing, only the loading text appears
                        // until a later scroll.
                        if (getHeight() - mFooterView.getTop() > height * mFooterOutPercent) {
                            mFooterImpl.showLoadingBar();
                            isCanLoadMore = false;
                            if (mFooterViewListener != null) {
                                mFooterViewListener.onClickFootView(FOOT_CLICK_AUTO);
                            }
                        } else {
                            mFooterImpl.showLoadingText();
                        }
                    } else {
                        // Without a footer view or impl, the request goes out directly.
                        isCanLoadMore = false;
                        if (mFooterViewListener != null) {
                            mFooterViewListener.onClickFootView(FOOT_CLICK_AUTO);
                        }
                    }

                }
            }
        }
        // Outside listeners are told after the load check, on every scroll.
        notifyScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Both listener lists receive the same arguments, in registration order.
     */
    private void notifyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollPositionListener != null && mScrollPositionListener.size() > 0) {
            for (OnScrollPositionListener listener : new ArrayList<>(mScrollPositionListener)) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        if (mListScrollListeners != null && mListScrollListeners.size() > 0) {
            for (IListScrollListener listener : new ArrayList<>(mListScrollListeners)) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    private void notifyScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollPositionListener != null && mScrollPositionListener.size() > 0) {
            for (OnScrollPositionListener listener : new ArrayList<>(mScrollPositionListener)) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
        if (mListScrollListeners != null && mListScrollListeners.size() > 0) {
            for (IListScrollListener listener : new ArrayList<>(mListScrollListeners)) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, final int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isBusy = false;
                isFling = false;
                final int firstVisibleItem = this.getFirstVisiblePosition();
                final int count = this.getChildCount();
                final int headCount = this.getHeaderViewsCount();
                for (int i = 0; i < count; i++) {
                    // With first visible 0 and one header, child 0 maps to -1 and is skipped, and
                    // child 1 maps to item 0.
                    final int itemPos = firstVisibleItem - headCount + i;
                    if (itemPos == (-headCount)) {
                        continue;
                    }

                    if (itemPos >= this.getCount()) {
                        return;
                    }

                    if (mListener != null) {
                        mListener.serListViewBusy(itemPos, i);
                    }
                }

                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isBusy = true;
                isFling = false;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                isBusy = true;
                isFling = true;
                break;
        }
        notifyScrollStateChanged(view, scrollState);
    }

    /**
     * When the tracked finger lifts, tracking moves to the other pointer (index 1 if index 0
     * lifted, else 0), and its Y becomes the new reference.
     */
    protected void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {

            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastY = MotionEventCompat.getY(ev, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * False while holding or when header notification is off.
     */
    protected boolean parentNeedNotify() {
        return primaryState != PRIMARY_HOLDING && mNotifyHeader;
    }

    public void removeOnScrollPositionListener(OnScrollPositionListener listener) {
        if (mScrollPositionListener != null) {
            mScrollPositionListener.remove(listener);
        }
    }

    /**
     * Also turns off header handling in dispatchTouchEvent.
     */
    public void removePullHeadView() {
        if (mHeaderView != null) {
            removeHeaderView(mHeaderView);
            hasHeader = false;
        }
    }

    public void resetHeaderUpdateHeight() {
        if (mHeaderImpl != null) {
            mHeaderImpl.resetUpdateHeight();
        }
    }

    /**
     * From API 19 the edge check runs before scrolling, so the result tells whether the list could
     * not move that way; older versions flip the sign so the same offset scrolls the same
     * direction.
     */
    public boolean scrollListVerticalBy(int offset) {
        final boolean isReachTop;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isReachTop = !canScrollList(offset);
            scrollListBy(offset);
        } else {
            offset = -offset;
            isReachTop = tryTrackMotionScroll(offset, offset);
        }
        return isReachTop;
    }

    /**
     * Returns true exactly when mState is STATE_UPDATING afterwards; if no update is needed, the
     * header resets in normal or holding form and mState is left unchanged.
     */
    protected boolean update(boolean needRefresh) {
        boolean isUpdate = false;
        if (mHeaderImpl == null) {
            return false;
        }
        if (mHeaderImpl.isUpdateNeeded()) {
            mHeaderImpl.startUpdate();
            mState = STATE_UPDATING;
            // onRefresh is called only when the caller asks for it, while the pull start callback
            // always runs once an update begins.
            if (needRefresh && mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
            if (mPullToRefreshListener != null) {
                mPullToRefreshListener.onPullToRefreshStart();
            }
        } else {
            if (primaryState == PRIMARY_NORMAL) {
                mHeaderImpl.reset(0, false);
            } else {
                mHeaderImpl.resetHolding(0, false);
            }
        }

        if (mState == STATE_UPDATING) {
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * The footer display changes only while more data exists.
     */
    public void setAutoLoading(final boolean autoLoading) {
        isAutoLoading = autoLoading;
        if (hasMoreData && mFooterImpl != null) {
            if (isAutoLoading) {
                mFooterImpl.showLoadingBar();
            } else {
                mFooterImpl.showManualMessage();
            }
        }
    }

    /**
     * Only hasFooter is checked, so mFooterImpl must already exist when it is true.
     */
    public void setCardListFoot(boolean isCardList) {
        if (hasFooter) {
            mFooterImpl.setIsCardList(isCardList);
        }
    }

    public void setEnableFlower(boolean enable) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setEnableFlower(enable);
        }
    }

    public void setEnableFootUp(boolean enableFootUp) {
        // Runs only when the value actually changes; removing the bar lets initFootView rebuild
        // it, provided no other footer views remain.
        if (mEnableFootUp ^ enableFootUp) {
            mEnableFootUp = enableFootUp;
            if (hasFooter) {
                removeFooterView(mFooterView);
            }
            initFootView();
        }
    }

    public void setExtraHeaderUpdateHeight(int extraHeight) {

        if (mHeaderImpl != null) {
            mHeaderImpl.setExtraUpdateHeight(extraHeight);
        }
    }

    /**
     * Re-arms loading and re-adds the bar if no footer is present, then removes it again when no
     * more data exists.
     */
    public void setFootViewAddMore() {
        isCanLoadMore = true;
        if (getMoreBarViewsCount() <= 0) {
            addMoreBarView(mFooterView, null, false);
        }

        if (!hasMoreData) {
            try {
                removeFooterView(mFooterView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFootViewAddMore(boolean isAutoLoading, boolean hasMoreData, boolean isNeedRetry) {
        if (mFooterView == null) {
            return;
        }
        isCanLoadMore = true;
        this.hasMoreData = hasMoreData;
        this.isNeedRetry = isNeedRetry;
        this.isAutoLoading = isAutoLoading;
        // With pull-up enabled, the footer's drag state is cleared so a new pull can begin.
        if (mEnableFootUp && hasFooter) {
            getIPullFooter().reset(hasMoreData);
            mFooterState = FOOTER_STATE_NORMAL;
            mFooterView.setClickable(true);
        }
        if (getMoreBarViewsCount() <= 0) {
            addMoreBarView(mFooterView, null, false);
        }
        if (isNeedRetry) {
            mFooterImpl.showError();
            isCanLoadMore = false;
        } else if (!hasMoreData) {
            try {
                showFootViewComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!this.isAutoLoading) {
                mFooterImpl.showManualMessage();
            } else {
                mFooterImpl.showLoadingBar();
            }
            if (getMoreBarViewsCount() <= 0) {
                addMoreBarView(mFooterView, null, false);
            }
        }
    }

    /**
     * Needs mFooterImpl to exist, since it is used without a check.
     */
    public void setFootViewLoading() {
        mFooterImpl.showLoadingBar();
    }

    public void setFootViewText(CharSequence str) {
        if (hasFooter) {
            mFooterImpl.getShortText().setText(str);
        }
    }

    @Override
    public void setFootVisibility(boolean show) {
        if (mFooterView != null) {
            mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooteStyle(int type) {
        if (hasFooter) {
            mFooterImpl.setType(type);
        }
    }

    public void setFooterCompleteTips(String shortTips) {
        if (mFooterImpl != null) {
            mFooterImpl.setShortCompleteTips(shortTips);
        }
    }

    /**
     * Pending footer animation is cancelled first, so it cannot overwrite the height set by a
     * drag.
     */
    protected void setFooterHeight(int height) {
        if (getIPullFooter() != null) {
            getIPullFooter().cancelTimer();
            getIPullFooter().setFooterHeight(height);
        }
    }

    public void setFooterPercent(float footerOutPercent) {
        mFooterOutPercent = footerOutPercent;
    }

    public void setFooterType(int type) {
        mFooterType = type;
    }

    public void setHasBackground(boolean has) {
        mHasBackground = has;
    }

    /**
     * Also tells the footer impl never to show when the footer is turned off.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        if (mFooterImpl != null) {
            mFooterImpl.setNeverShow(!hasFooter);
        }
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setHeaderBottomShadow(boolean needShadow) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setIsNeedShadow(needShadow);
        }
    }

    /**
     * The reset timer is cancelled first, so a running collapse does not fight the drag.
     */
    protected void setHeaderHeight(int height) {
        if (mHeaderImpl != null) {
            mHeaderImpl.cancelResetTimer();
            mHeaderImpl.setHeaderHeight(height);
        }
    }

    public void setHeaderViewBgColor(int color) {
        if (this.mHeaderImpl != null) {
            mHeaderImpl.setHeaderBgColor(color);
        }
        applyPullRefreshViewTheme();
    }

    public void setIsChannelSupportFlower(boolean isChannelSupportFlower) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setIsChannelSupportFlower(isChannelSupportFlower);
        }
    }

    public void setIsStopAnimationForPullHead(boolean isStopAnimation) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setIsStopAnimation(isStopAnimation);
        }
    }

    public void setIsStopEggAnimationForPullHead(boolean isStopEggAnimation) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setIsJustStopEggAnimation(isStopEggAnimation);
        }
    }

    public void setIsSupportAdGif(boolean isSupportAdGif) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setIsSupportAdGif(isSupportAdGif);
        }
    }

    /**
     * Forces the normal state and collapses the header, its update height and its primary height
     * to zero.
     */
    public void setNormalState(String channelName) {
        Log.d("primaryState", hashCode() + " channelName=" + channelName + "  setNormalState() primaryState = PRIMARY_NORMAL");
        primaryState = PRIMARY_NORMAL;
        resetNormalHeight();
    }

    /**
     * Clears both the header's own height and the local primaryHeaderHeight that
     * dispatchTouchEvent adds pull distance to.
     */
    private void resetNormalHeight() {
        setHeaderHeight(0);
        resetHeaderUpdateHeight();
        setPrimaryHeaderHeight(0);
        primaryHeaderHeight = 0;
    }

    public void setNotifyHeader(boolean needNotify) {
        mNotifyHeader = needNotify;
    }

    public void setOnClickFootViewListener(OnClickFootViewListener listener) {
        mFooterViewListener = listener;
    }

    /**
     * Adds to the list rather than replacing, and ignores a listener that is already present.
     */
    public void setOnListScrollListener(IListScrollListener listScrollListener) {
        if (!mListScrollListeners.contains(listScrollListener)) {
            mListScrollListeners.add(listScrollListener);
        }
    }

    public void setOnPullToRefreshListener(PullToRefreshListener listener) {
        mPullToRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }

    /**
     * Recreates the list if it was null, and ignores duplicates.
     */
    public void setOnScrollPositionListener(OnScrollPositionListener scrollListener) {
        if (mScrollPositionListener == null) {
            mScrollPositionListener = new ArrayList<>();
        }
        if (!mScrollPositionListener.contains(scrollListener)) {
            mScrollPositionListener.add(scrollListener);
        }
    }

    protected void setPrimaryHeaderHeight(int primaryHeaderHeight) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setPrimaryHeight(primaryHeaderHeight);
        }
    }

    public void setPullTimeTag(String timeTag) {
        if (mHeaderImpl != null) {
            mHeaderImpl.setTimeTag(timeTag);
        }
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, 0);
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        super.setSelectionFromTop(position, y);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setShowAllContent(boolean showAllContent) {
        this.showAllContent = showAllContent;
    }

    public void setStateListener(StateListener listener) {
        mListener = listener;
    }

    /**
     * Fully transparent background, alpha 0.
     */
    public void setTransparentBg() {
        setBackgroundColor(0x00000000);
    }

    /**
     * A null or empty message leaves the current text in place, but the visibility is still
     * applied.
     */
    public void setUserDefinedFootView(String userDefindedMsg, boolean show) {
        if (mFooterView != null && mFooterImpl != null) {
            if (userDefindedMsg != null && userDefindedMsg.length() > 0) {
                mFooterImpl.setUserDefinedMsgFootBar(userDefindedMsg);
            }
            mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showFootViewComplete() {
        mFooterImpl.showComplete();
    }

    /**
     * Gives a readable name for an mState value.
     */
    private String dumpState(int state) {
        switch (state) {
            case STATE_NORMAL:
                return "STATE_NORMAL";
            case STATE_READY:
                return "STATE_READY";
            case STATE_PULL:
                return "STATE_PULL";
            case STATE_UPDATING:
                return "STATE_UPDATING";
            case STATE_PUSH:
                return "STATE_PUSH";
            default:
                return "unkonwn";
        }
    }

    /**
     * With 20 items, the first visible at 15 and 4 visible, 20-15-4-2 = -1 is clamped to 0 and
     * loading begins; with 22 items the result is 1 and nothing happens yet.
     */
    protected int getRemainItem(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int remainItem = totalItemCount - firstVisibleItem - visibleItemCount
                - DEFAULT_REMAIN_ITEM_COUNT;
        remainItem = remainItem < 0 ? 0 : remainItem;
        return remainItem;
    }

    /**
     * Empty hook called by initView after the footer is built and before the scroll listener is
     * registered.
     */
    protected void initMoreDealProcess() {

    }

    /**
     * Returning true accepts the request; only footer taps use the result, to decide whether to
     * show the loading bar.
     */
    public static interface OnClickFootViewListener {

        boolean onClickFootView(int type);
    }

    /**
     * Adds a distance callback, with a tag, on top of the position callbacks.
     */
    public interface OnScrollDistanceListener extends
            OnScrollPositionListener {

        public void onScrollDistanceChanged(int dis, String tag, AbsListView view,
                                            int firstVisibleItem, int visibleItemCount, int totalItemCount);

    }

    /**
     * Receives each scroll and scroll state change after the list's own load handling.
     */
    public interface OnScrollPositionListener {

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount);


        public void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * Called when a released pull starts an update through update(true), or through onRefresh when
     * a header is present.
     */
    public static interface OnRefreshListener {

        void onRefresh();
    }

    /**
     * Receives the adapter position and child index of each visible item when scrolling comes to
     * rest.
     */
    public static interface StateListener {

        void serListViewBusy(int originalPosition, int visiblePosition);
    }

    /**
     * Start is reported from update when a refresh begins; complete is reported from
     * onRefreshComplete.
     */
    public static interface PullToRefreshListener {
        void onPullToRefreshComplete();

        void onPullToRefreshStart();
    }
}
