/*
 * Adds pull-to-refresh and load-more behaviour to a RecyclerViewEx by watching touch and scroll
 * events. dispatchTouchEvent runs two state machines in turn: a footer pull-up machine in
 * mFooterState, used when loading is manual or needs a retry, then a header pull/push machine in
 * mState. Both resize the IHeader/IFooter views while the finger moves and decide on release
 * whether to start a refresh or a load. mOnScrollListener starts auto load-more when the list
 * nears its end and relays scroll events to the registered listeners. The host sets hasHeader and
 * hasFooter, calls initView, and after a refresh calls onRefreshComplete or
 * onRefreshCompleteByHold, which reset the header once item animations finish.
 */
package com.tencent.news.pullrefreshrecyclerview.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IHeader;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IListScrollListener;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPullRefreshRecyclerView extends RecyclerViewEx implements IPullListView, RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    /**
     * Same value as the literal 2 that getRemainItem subtracts, so load-more fires when two or
     * fewer items remain past the visible ones.
     */
    public static final int DEFAULT_REMAIN_ITEM_COUNT = 2;
    /**
     * Footer states live in mFooterState, separate from mState. They overlap in value with
     * PRIMARY_* and STATE_*. State 3, set by loadMore, has no name of its own.
     */
    protected static final int FOOTER_STATE_INVALIDE = 8;
    protected static final int FOOTER_STATE_NORMAL = 5;
    protected static final int FOOTER_STATE_PULL = 7;
    protected static final int FOOTER_STATE_READY = 6;
    /**
     * The FOOT_CLICK_* codes are the arguments passed to OnClickFootViewListener.onClickFootView:
     * 11 from auto load-more, 9 from a foot-up drag, 10 from a tap while more data exists, 12 from
     * a tap once no more data is left.
     */
    public static final int FOOT_CLICK_AUTO = 11;
    public static final int FOOT_CLICK_DRAG = 9;
    public static final int FOOT_CLICK_REFRESH = 12;
    public static final int FOOT_CLICK_TAP = 10;
    protected static final int INVALID_POINTER_ID = -1;
    /**
     * Values of primaryState: in HOLDING the header stays open at primaryHeaderHeight after
     * onRefreshCompleteByHold, and in NORMAL it closes fully.
     */
    private static final int PRIMARY_HOLDING = 6;
    private static final int PRIMARY_NORMAL = 5;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULL = 2;
    public static final int STATE_PUSH = 4;
    public static final int STATE_READY = 1;
    public static final int STATE_UPDATING = 3;
    private static final String TAG = "AbsPullRecyclerView";
    protected View mHeaderView;
    /**
     * Success flag kept for resetHeader, because the onAnimationsFinished callback that runs it
     * takes no argument.
     */
    private boolean mRefreshSuccess;
    private PullToRefreshListener mPullToRefreshListener;
    protected OnRefreshListener mOnRefreshListener = null;
    /**
     * Header gesture state: NORMAL, then READY at list top, then PULL or PUSH while dragging, then
     * UPDATING while a refresh runs.
     */
    protected int mState = STATE_NORMAL;
    protected int mTouchSlop = 0;
    /**
     * Finger position of the active pointer at the previous step; deltas are taken from here and
     * it is moved forward as the header or footer grows.
     */
    protected float mLastY = 0.0f;
    protected float mLastX = 0.0f;
    /**
     * Pointer being tracked; INVALID_POINTER_ID after up or cancel, which makes later move events
     * go straight to the list.
     */
    protected int mActivePointerId;
    protected int DEFAULT_HEAD_HEIGHT = 0;
    /**
     * Running search-box height, changed by raw finger deltas in the PULL and PUSH branches; it
     * can go below zero while pushing.
     */
    protected int mSearchBoxHeight = 0;
    protected View mFooterView = null;
    protected boolean hasMoreData = true;
    /**
     * Latch that stops repeated load-more requests; each trigger clears it and only
     * setFootViewAddMore sets it true again.
     */
    protected boolean isCanLoadMore = true;
    protected boolean isNeedRetry = false;
    protected boolean isAutoLoading = true;
    protected boolean isBusy = false;
    protected boolean isFling = false;
    protected boolean showAllContent = false;
    protected OnClickFootViewListener mFootViewListener = null;
    protected boolean hasHeader;
    protected boolean hasFooter = false;
    /**
     * Evaluated while this class's fields are initialised, so a subclass override runs before the
     * subclass's own field initialisers and constructor body.
     */
    protected int mFooterType = getDefaultFooterType();
    protected boolean mHasBackground = true;
    protected StateListener mListener = null;
    protected IHeader mHeaderImpl = null;
    protected IFooter mFooterImpl = null;
    private int primaryState = PRIMARY_NORMAL;
    /**
     * In primary NORMAL state this holds the raw pull distance that is scaled by 4/9 to get the
     * header height; in HOLDING it is the resting height the header is held at.
     */
    private int primaryHeaderHeight = 0;
    /**
     * Raw extra drag added on top of the held height while in HOLDING; onReset clears it.
     */
    private int holdingHeaderExtraHeight = 0;
    protected boolean mEnableFootUp = false;
    private int mFooterState = FOOTER_STATE_NORMAL;
    private int PRIMARY_FOTER_HEIGHT = getPrimaryFooterHeight();
    /**
     * Running footer height during a foot-up pull, grown by 4/9 of each move and put back to
     * PRIMARY_FOTER_HEIGHT on up or cancel.
     */
    private int mFooterPrimaryHeight = this.PRIMARY_FOTER_HEIGHT;
    private boolean mNotifyHeader = true;
    /**
     * Set on each ACTION_DOWN so the search-box hand-off in the PUSH branch re-dispatches at most
     * once per gesture.
     */
    private boolean isFirstSwitch;
    /**
     * Fraction of the footer's height that must be on screen before a non-fling scroll starts auto
     * load-more.
     */
    private float mFooterOutPercent = 0.3f;
    /**
     * Tracks busy and fling flags from the scroll state and starts auto load-more from onScrolled.
     */
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            RecyclerViewEx recyclerViewEx = (RecyclerViewEx) recyclerView;
            // Scroll states follow RecyclerView: 0 is idle, 1 is dragging, 2 is settling (fling);
            // only the idle branch reports items to mListener.
            if (scrollState != 0) {
                if (scrollState != 1) {
                    if (scrollState == 2) {
                        AbsPullRefreshRecyclerView.this.isBusy = true;
                        AbsPullRefreshRecyclerView.this.isFling = true;
                    }
                } else {
                    AbsPullRefreshRecyclerView.this.isBusy = true;
                    AbsPullRefreshRecyclerView.this.isFling = false;
                }
            } else {
                AbsPullRefreshRecyclerView.this.isBusy = false;
                AbsPullRefreshRecyclerView.this.isFling = false;
                int first = AbsPullRefreshRecyclerView.this.getFirstVisiblePosition();
                int numVisibleItem = AbsPullRefreshRecyclerView.this.getChildCount();
                int hcount = AbsPullRefreshRecyclerView.this.getHeaderViewsCount();
                // Turns each visible child into a data position by removing header rows; with
                // first 3, hcount 1 and 4 children, positions 2 to 5 are reported along with child
                // indexes 0 to 3.
                for (int i = 0; i < numVisibleItem; i++) {
                    int position = (first - hcount) + i;
                    // position equals -hcount only for list position 0, so that row is skipped.
                    if (position != (-hcount)) {
                        if (position >= AbsPullRefreshRecyclerView.this.getCount()) {
                            return;
                        } else if (AbsPullRefreshRecyclerView.this.mListener != null) {
                            AbsPullRefreshRecyclerView.this.mListener.serListViewBusy(position, i);
                        }
                    }
                }
            }
            AbsPullRefreshRecyclerView.this.notifyScrollStateChanged(recyclerViewEx, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerViewEx recyclerViewEx = (RecyclerViewEx) recyclerView;
            int first = recyclerViewEx.getFirstVisiblePosition();
            // The item count here is inclusive: first 10 and last 13 give 4 visible items.
            int visibleItemCount = (recyclerViewEx.getLastVisiblePosition() - first) + 1;
            int totalItemCount = recyclerViewEx.getCount();
            // Auto load-more needs a footer, a non-empty list, no pending request, more data and
            // auto mode, plus no items left past the two-item margin; with 20 items, first 14 and
            // 4 visible, getRemainItem gives 0 and this fires.
            if (AbsPullRefreshRecyclerView.this.hasFooter && AbsPullRefreshRecyclerView.this.getRemainItem(first, visibleItemCount, totalItemCount) == 0 && totalItemCount != 0 && AbsPullRefreshRecyclerView.this.isCanLoadMore && AbsPullRefreshRecyclerView.this.hasMoreData && AbsPullRefreshRecyclerView.this.hasFooter && AbsPullRefreshRecyclerView.this.isAutoLoading) {
                if (AbsPullRefreshRecyclerView.this.isFling) {
                    // while flinging, defer the auto load-more until the list settles a little
                    Handler handler = AbsPullRefreshRecyclerView.this.getHandler();
                    if (handler != null) {
                        handler.removeCallbacks(AbsPullRefreshRecyclerView.this.mFlingAutoMoreRunnable);
                    }
                    // Clearing the latch before posting stops later scroll frames of the same
                    // fling from posting again; removeCallbacks drops a request still waiting.
                    AbsPullRefreshRecyclerView.this.isCanLoadMore = false;
                    AbsPullRefreshRecyclerView absPullRefreshRecyclerView = AbsPullRefreshRecyclerView.this;
                    absPullRefreshRecyclerView.postDelayed(absPullRefreshRecyclerView.mFlingAutoMoreRunnable, 120L);
                } else if (AbsPullRefreshRecyclerView.this.mFooterImpl == null || AbsPullRefreshRecyclerView.this.mFooterView == null) {
                    AbsPullRefreshRecyclerView.this.isCanLoadMore = false;
                    if (AbsPullRefreshRecyclerView.this.mFootViewListener != null) {
                        AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(11);
                    }
                } else {
                    int footerHeight = AbsPullRefreshRecyclerView.this.mFooterView.getHeight();
                    // Loads only once enough of the footer shows: list height 1000, footer top 950
                    // and footer height 100 give 50 > 30 at the default 0.3; with top 980 only the
                    // loading text shows and the latch stays set, so a later scroll checks again.
                    if (AbsPullRefreshRecyclerView.this.getHeight() - AbsPullRefreshRecyclerView.this.mFooterView.getTop() > footerHeight * AbsPullRefreshRecyclerView.this.mFooterOutPercent) {
                        AbsPullRefreshRecyclerView.this.mFooterImpl.showLoadingBar();
                        AbsPullRefreshRecyclerView.this.isCanLoadMore = false;
                        if (AbsPullRefreshRecyclerView.this.mFootViewListener != null) {
                            AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(11);
                        }
                    } else {
                        AbsPullRefreshRecyclerView.this.mFooterImpl.showLoadingText();
                    }
                }
            }
            AbsPullRefreshRecyclerView.this.notifyScroll(recyclerViewEx, first, visibleItemCount, totalItemCount);
        }
    };
    /**
     * Delayed load-more posted while flinging; it does what the non-fling path does but skips the
     * footer-visibility check.
     */
    private Runnable mFlingAutoMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (AbsPullRefreshRecyclerView.this.mFooterImpl != null) {
                AbsPullRefreshRecyclerView.this.mFooterImpl.showLoadingBar();
            }
            AbsPullRefreshRecyclerView.this.isCanLoadMore = false;
            if (AbsPullRefreshRecyclerView.this.mFootViewListener != null) {
                AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(11);
            }
        }
    };
    /**
     * Both listener lists get the same scroll and state callbacks, position listeners first.
     */
    protected List<OnScrollPositionListener> mScrollPositionListener = new ArrayList();
    private List<IListScrollListener> mListScrollListeners = new ArrayList();
    /**
     * When true, triggerScroll does nothing; doScrolled ignores this flag.
     */
    public boolean mDisableTrigScroll = false;

    public interface OnClickFootViewListener {
        boolean onClickFootView(int i);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollPositionListener {
        void onScroll(RecyclerViewEx recyclerViewEx, int i, int i2, int i3);

        void onScrollStateChanged(RecyclerViewEx recyclerViewEx, int i);
    }

    public interface PullToRefreshListener {
        void onPullToRefreshComplete();

        void onPullToRefreshStart();
    }

    public interface StateListener {
        void serListViewBusy(int i, int i2);
    }

    /**
     * True only when the header is not being held open and header notification is on.
     */
    protected boolean parentNeedNotify() {
        return this.primaryState != PRIMARY_HOLDING && this.mNotifyHeader;
    }

    /**
     * Any exception from the list's own dispatch is swallowed and the event reported as consumed.
     */
    private boolean callSuperDispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isNormalState() {
        return this.primaryState == PRIMARY_NORMAL;
    }

    /**
     * Goes back to the closed header: clears the header height, update height and primary height;
     * the argument is only written to the log.
     */
    public void setNormalState(String accountListItem) {
        Log.d("primaryState", hashCode() + " channelName=" + accountListItem + "  setNormalState() primaryState = PRIMARY_NORMAL");
        this.primaryState = PRIMARY_NORMAL;
        resetNormalHeight();
    }

    /**
     * Holding keeps the header open at primaryHeight; the refresh trigger height becomes
     * primaryHeight plus DEFAULT_HEAD_HEIGHT, so a later pull has to pass beyond the held area.
     */
    private void setHoldingState(int primaryHeight, String accountListItem) {
        Log.d("primaryState", hashCode() + " channelName=" + accountListItem + "  setHoldingState() PRIMARY_HOLDING");
        this.primaryState = PRIMARY_HOLDING;
        setExtraHeaderUpdateHeight(primaryHeight + this.DEFAULT_HEAD_HEIGHT);
        setPrimaryHeaderHeight(primaryHeight);
        this.primaryHeaderHeight = primaryHeight;
    }

    private void resetNormalHeight() {
        setHeaderHeight(0);
        resetHeaderUpdateHeight();
        setPrimaryHeaderHeight(0);
        this.primaryHeaderHeight = 0;
    }

    public AbsPullRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AbsPullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsPullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void applyPullRefreshViewTheme() {
        IFooter iFooter = this.mFooterImpl;
        if (iFooter != null) {
            iFooter.applyBarTheme();
        }
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.applyPullHeadViewTheme();
        }
    }

    /**
     * Returns whether the list could not scroll in that direction before the scroll; scrollBy runs
     * in both cases.
     */
    public boolean scrollListVerticalBy(int offset) {
        boolean ret = !canScrollVertically(offset);
        scrollBy(0, offset);
        return ret;
    }

    public int getState() {
        return this.mState;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setTransparentBg() {
        setBackgroundColor(0);
    }

    public void setHasBackground(boolean hasBackground) {
        this.mHasBackground = hasBackground;
    }

    public void setStateListener(StateListener l) {
        this.mListener = l;
    }

    public View getFootView() {
        return this.mFooterView;
    }

    public boolean isBusy() {
        return this.isBusy;
    }

    /**
     * The footer text changes only while more data exists and a footer impl is present; the flag
     * is stored in every case.
     */
    public void setAutoLoading(boolean autoLoading) {
        this.isAutoLoading = autoLoading;
        if (hasMoreData) {
            IFooter iFooter = this.mFooterImpl;
            if (iFooter == null) {
                return;
            }
            if (autoLoading) {
                iFooter.showLoadingBar();
            } else {
                iFooter.showManualMessage();
            }
        }
    }

    public boolean isAutoLoading() {
        return this.isAutoLoading;
    }

    public void clearFootView() {
        removeFooterView(this.mFooterView);
    }

    /**
     * Expects mFooterImpl to be set whenever hasFooter is true.
     */
    public void setCardListFoot(boolean isCardList) {
        if (!this.hasFooter) {
            return;
        }
        this.mFooterImpl.setIsCardList(isCardList);
    }

    public IFooter getmFooterImpl() {
        return this.mFooterImpl;
    }

    /**
     * Clicks are refused while the header is pulled, pushed or refreshing.
     */
    public boolean canHandleItemClick() {
        return this.mState == STATE_NORMAL || this.mState == STATE_READY;
    }

    /**
     * Reports whether the list rests at its very top: children are read through the layout manager
     * when there is one, and an empty list counts as at the top.
     */
    public boolean checkIsFirstViewTop() {
        RecyclerView.LayoutManager lm = getLayoutManager();
        int checkTop = getFirstVisiblePosition() - getHeaderViewsCount();
        View firstVisibleChild;
        if (lm != null) {
            if (lm.getChildCount() == 0) {
                return true;
            }
            firstVisibleChild = lm.getChildAt(0);
        } else {
            if (getChildCount() == 0) {
                return true;
            }
            firstVisibleChild = getChildAt(0);
        }
        if (firstVisibleChild == null) {
            return false;
        }
        // a header taller than its resting height means it is still pulled out
        boolean headerDrawnExtraTop;
        // While holding, a header child exactly primaryHeaderHeight tall counts as resting: with a
        // held height of 120, a header of 120 passes and one of 130 does not.
        if (this.primaryState == PRIMARY_HOLDING) {
            headerDrawnExtraTop = firstVisibleChild instanceof IHeader && firstVisibleChild.getHeight() > this.primaryHeaderHeight;
        } else {
            headerDrawnExtraTop = firstVisibleChild instanceof IHeader && firstVisibleChild.getHeight() > 0;
        }
        // The first child's top must be exactly 0 and the first visible position must not be past
        // the header rows.
        return !headerDrawnExtraTop && firstVisibleChild.getTop() == 0 && checkTop <= 0;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent arg0) {
        return true;
    }

    public boolean isHasHeader() {
        return this.hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isHasFooter() {
        return this.hasFooter;
    }

    /**
     * Also tells the footer impl to stay hidden when the footer is turned off.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        IFooter iFooter = this.mFooterImpl;
        if (iFooter != null) {
            iFooter.setNeverShow(!hasFooter);
        }
    }

    public void setFooterType(int footerType) {
        this.mFooterType = footerType;
    }

    public void setOnClickFootViewListener(OnClickFootViewListener l) {
        this.mFootViewListener = l;
    }

    @Override
    public void setFootViewAddMore(boolean isAutoLoad, boolean hasMoreData, boolean isNeedRetry) {
        if (this.mFooterImpl == null || this.mFooterView == null) {
            return;
        }
        this.isCanLoadMore = true;
        this.hasMoreData = hasMoreData;
        this.isNeedRetry = isNeedRetry;
        this.isAutoLoading = isAutoLoad;
        // In foot-up mode the pull footer is reset and mFooterState returns to NORMAL, which ends
        // the loading state 3 set by loadMore.
        if (this.mEnableFootUp && this.hasFooter) {
            getIPullFooter().reset(hasMoreData);
            this.mFooterState = FOOTER_STATE_NORMAL;
            this.mFooterView.setClickable(true);
        }
        if (isNeedRetry) {
            this.mFooterImpl.showError();
            // After an error the latch stays cleared, so only a tap or another setFootViewAddMore
            // can ask again.
            this.isCanLoadMore = false;
        } else if (!hasMoreData) {
            try {
                showFootViewComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!this.isAutoLoading) {
            this.mFooterImpl.showManualMessage();
        } else {
            this.mFooterImpl.showLoadingBar();
        }
        // Attaches the footer again if it had been removed; tryAddMoreBarView skips the add when a
        // footer view already exists.
        tryAddMoreBarView(this.mFooterView);
    }

    public void setEnableFootUp(boolean enableFootUp) {
        // XOR is true only when the flag really changes; the attached footer is removed so
        // initFootView sees a count of 0 and builds it again.
        if (this.mEnableFootUp ^ enableFootUp) {
            this.mEnableFootUp = enableFootUp;
            if (this.hasFooter) {
                removeFooterView(this.mFooterView);
            }
            initFootView();
        }
    }

    protected int getMoreBarViewsCount() {
        return getFooterViewsCount();
    }

    /**
     * Adding only when no footer views are counted keeps repeated calls from stacking duplicate
     * footers.
     */
    protected void tryAddMoreBarView(View v) {
        if (getFooterViewsCount() <= 0) {
            addFooterView(v);
        }
    }

    private void initFootView() {
        // Runs only with hasFooter set and no footer view attached yet.
        if (!this.hasFooter || getMoreBarViewsCount() != 0) {
            return;
        }
        initFooter();
        this.mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbsPullRefreshRecyclerView.this.mFootViewListener != null) {
                    boolean showLoading = false;
                    if (AbsPullRefreshRecyclerView.this.hasMoreData) {
                        showLoading = AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(10);
                    } else {
                        showLoading = AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(12);
                    }
                    if (showLoading) {
                        AbsPullRefreshRecyclerView.this.mFooterImpl.showLoadingBar();
                    }
                }
                AbsPullRefreshRecyclerView.this.isCanLoadMore = false;
            }
        });
        tryAddMoreBarView(this.mFooterView);
    }

    @Override
    public void setFootVisibility(boolean isVisible) {
        View view = this.mFooterView;
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden footer takes no space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Items left past the visible ones minus a two-item margin, never below 0: total 20, first 10,
     * 4 visible gives 4; first 15 gives -1, which becomes 0.
     */
    protected int getRemainItem(int first, int visibleItemCount, int totalCount) {
        int tmp = ((totalCount - first) - visibleItemCount) - 2;
        return tmp < 0 ? 0 : tmp;
    }

    protected void showFootViewComplete() {
        this.mFooterImpl.showComplete();
    }

    public void setFooterPercent(float percent) {
        this.mFooterOutPercent = percent;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2 and Integer.MIN_VALUE carries the AT_MOST mode bits,
        // so the list measures its full content height instead of the parent's limit.
        if (this.showAllContent) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * At the top, the header is told to pick out and the gesture moves to READY; elsewhere mState
     * is left alone.
     */
    protected boolean checkStateReady() {
        boolean atListTop = checkIsFirstViewTop();
        if (atListTop) {
            IHeader iHeader = this.mHeaderImpl;
            if (iHeader != null) {
                iHeader.pickOutHeader();
            }
            this.mState = STATE_READY;
            Log.d(TAG, "checkStateReady(), mState <= STATE_READY");
        }
        return atListTop;
    }

    /**
     * hasHeader and hasFooter must be set before this runs. mTouchSlop is read only when there is
     * a header, so without one the footer slop check compares against 0.
     */
    public void initView() {
        if (this.hasHeader) {
            initHeader();
            addHeaderView(this.mHeaderView);
            this.mState = STATE_NORMAL;
            this.mTouchSlop = ViewConfiguration.get(this.mContext).getScaledTouchSlop();
        }
        initFootView();
        super.addOnScrollListener(this.mOnScrollListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The subclass hook sees each event first, with the at-top flag, and returning true
        // consumes the event before either state machine runs.
        if (doOnDispatchTouchEvent(ev, checkIsFirstViewTop())) {
            return true;
        }
        // Foot-up dragging applies only in manual or retry mode; in auto mode loading comes from
        // the scroll listener instead.
        if (this.hasFooter && this.mEnableFootUp && this.hasMoreData && (!this.isAutoLoading || this.isNeedRetry)) {
            // State 3 means a foot-up load is in progress; the gesture goes straight to the list
            // until setFootViewAddMore resets the state.
            if (this.mFooterState == 3 || this.mState == STATE_UPDATING) {
                return callSuperDispatchTouchEvent(ev);
            }
            if (this.mFooterState != FOOTER_STATE_INVALIDE) {
                int action = ev.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {
                    this.mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.mLastY = ev.getY();
                    this.mLastX = ev.getX();
                    // Moves the footer to READY when the retry bar is the last child and fully on
                    // screen.
                    isLastViewBottom();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // without an active pointer the move is left to the header handling below
                    if (this.mActivePointerId != INVALID_POINTER_ID) {
                        if (this.mFooterState == FOOTER_STATE_NORMAL) {
                            // Checked again on each move, so READY can begin partway through a
                            // drag once the footer has scrolled fully into view.
                            isLastViewBottom();
                        }
                        if (this.mFooterState == FOOTER_STATE_READY) {
                            int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.mActivePointerId);
                            if (pointerIndex != -1) {
                                float y = MotionEventCompat.getY(ev, pointerIndex);
                                int deltaY = (int) (y - this.mLastY);
                                int deltaX = (int) (MotionEventCompat.getX(ev, pointerIndex) - this.mLastX);
                                // Deltas run from the down point: with slop 16, a move of -10
                                // returns to NORMAL, while -30 up with 5 sideways goes on to PULL.
                                if (Math.abs(deltaY) < this.mTouchSlop || Math.abs(deltaY) < Math.abs(deltaX)) {
                                    this.mFooterState = FOOTER_STATE_NORMAL;
                                    return callSuperDispatchTouchEvent(ev);
                                }
                                if (deltaY < 0) {
                                    this.mLastY = y;
                                    this.mFooterState = FOOTER_STATE_PULL;
                                    // Cancelling the list's own handling of this gesture stops it
                                    // scrolling while the footer is stretched.
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                    callSuperDispatchTouchEvent(ev);
                                }
                            }
                        }
                        if (this.mFooterState == FOOTER_STATE_PULL) {
                            int pointerIndex2 = MotionEventCompat.findPointerIndex(ev, this.mActivePointerId);
                            if (pointerIndex2 != -1) {
                                float y2 = MotionEventCompat.getY(ev, pointerIndex2);
                                int deltaY2 = (int) (this.mLastY - y2);
                                this.mLastY = y2;
                                // The footer grows by 4/9 of the finger's travel: 27 px up adds
                                // 12; integer division means moves of 1 or 2 px add nothing.
                                setFooterHeight(this.mFooterPrimaryHeight += (deltaY2 * 4) / 9);
                                if (getCount() >= 1) {
                                    // Keeps the last row selected so the growing footer stays in
                                    // view.
                                    setSelection(getCount() - 1);
                                }
                                return true;
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    this.mActivePointerId = INVALID_POINTER_ID;
                    if (this.mFooterState == FOOTER_STATE_PULL) {
                        // The event is turned into a cancel, so the header machine below and the
                        // list also treat it as a cancel.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        loadMore();
                    } else {
                        this.mFooterState = FOOTER_STATE_NORMAL;
                    }
                    // Each new foot-up pull starts from the base footer height.
                    this.mFooterPrimaryHeight = this.PRIMARY_FOTER_HEIGHT;
                } else if (action != MotionEvent.ACTION_POINTER_DOWN) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        onSecondaryPointerUp(ev);
                    }
                } else {
                    // A second finger takes over tracking, and mLastY moves to it so the next
                    // delta does not jump.
                    int index = MotionEventCompat.getActionIndex(ev);
                    this.mLastY = MotionEventCompat.getY(ev, index);
                    this.mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                }
            }
        }
        // Runs even after the footer branch above unless that branch returned, so both machines
        // can see the same event.
        if (this.hasHeader) {
            if (this.mState == STATE_UPDATING) {
                Log.w(TAG, "STATE_UPDATING return...");
                return callSuperDispatchTouchEvent(ev);
            }
            int action2 = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action2 == MotionEvent.ACTION_DOWN) {
                Log.d(TAG, "ACTION_DOWN state:" + dumpState(this.mState));
                this.mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                this.mLastY = ev.getY();
                this.mLastX = ev.getX();
                // Arms READY at touch-down if the list is already at its top.
                checkStateReady();
                this.isFirstSwitch = true;
            } else if (action2 == MotionEvent.ACTION_MOVE) {
                if (this.mActivePointerId == INVALID_POINTER_ID) {
                    return callSuperDispatchTouchEvent(ev);
                }
                Log.v(TAG, "ACTION_MOVE state-1:" + dumpState(this.mState));
                if (this.mState == STATE_NORMAL) {
                    // A drag that started mid-list becomes READY once the list reaches the top.
                    checkStateReady();
                }
                Log.v(TAG, "ACTION_MOVE state-2:" + dumpState(this.mState));
                if (this.mState == STATE_READY) {
                    int pointerIndex3 = MotionEventCompat.findPointerIndex(ev, this.mActivePointerId);
                    if (pointerIndex3 != -1) {
                        float y3 = MotionEventCompat.getY(ev, pointerIndex3);
                        int deltaY3 = (int) (y3 - this.mLastY);
                        int deltaX2 = (int) (MotionEventCompat.getX(ev, pointerIndex3) - this.mLastX);
                        // Same slop test as the footer: small or mostly sideways moves go back to
                        // NORMAL and scroll the list.
                        if (Math.abs(deltaY3) < this.mTouchSlop || Math.abs(deltaY3) < Math.abs(deltaX2)) {
                            this.mState = STATE_NORMAL;
                            Log.d(TAG, "ACTION_MOVE mState <= STATE_NORMAL deltaY:" + deltaY3 + " deltaX:" + deltaX2);
                            return callSuperDispatchTouchEvent(ev);
                        } else if (deltaY3 < 0 && searchBoxNotShrinked() && this.mNotifyHeader) {
                            this.mLastY = y3;
                            this.mState = STATE_PUSH;
                            Log.v(TAG, "ACTION_MOVE mState <= STATE_PUSH");
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            callSuperDispatchTouchEvent(ev);
                        } else if (deltaY3 > 0) {
                            this.mLastY = y3;
                            this.mState = STATE_PULL;
                            Log.v(TAG, "ACTION_MOVE mState <= STATE_PULL");
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            callSuperDispatchTouchEvent(ev);
                        }
                    }
                }
                Log.v(TAG, "ACTION_MOVE state-3:" + dumpState(this.mState));
                if (this.mState == STATE_PULL) {
                    doCallbackOnPullMove();
                    int pointerIndex4 = MotionEventCompat.findPointerIndex(ev, this.mActivePointerId);
                    if (pointerIndex4 == -1) {
                        return callSuperDispatchTouchEvent(ev);
                    }
                    float y4 = MotionEventCompat.getY(ev, pointerIndex4);
                    int deltaY4 = (int) (y4 - this.mLastY);
                    this.mLastY = y4;
                    // A pull goes to the search box first while searchBoxNotExpanded() reports
                    // true; after that it stretches the header.
                    if (searchBoxNotExpanded() && this.mNotifyHeader) {
                        this.mSearchBoxHeight += deltaY4;
                        Log.v(TAG, " mSearchBoxHeight:" + this.mSearchBoxHeight + " deltaY:" + deltaY4);
                        setSearchHeaderHeight(this.mSearchBoxHeight);
                    } else if (this.primaryState == PRIMARY_NORMAL) {
                        this.primaryHeaderHeight += deltaY4;
                        Log.d("primaryState", hashCode() + " mState == STATE_PULL primaryState == PRIMARY_NORMAL");
                        Log.v(TAG, "set header height =" + ((this.primaryHeaderHeight * 4) / 9) + " primaryState == PRIMARY_NORMAL");
                        // Header height is 4/9 of the total drag: 90 px of pull gives 40.
                        setHeaderHeight((this.primaryHeaderHeight * 4) / 9);
                    } else {
                        this.holdingHeaderExtraHeight += deltaY4;
                        Log.d("primaryState", hashCode() + " mState == STATE_PULL primaryState != PRIMARY_NORMAL");
                        Log.v(TAG, "set header height =" + this.primaryHeaderHeight + ((this.holdingHeaderExtraHeight * 4) / 9) + " STATE_PULL primaryState != PRIMARY_NORMAL");
                        // In HOLDING only the extra drag is scaled: a held height of 120 plus 45
                        // px of drag gives 140.
                        setHeaderHeight(this.primaryHeaderHeight + ((this.holdingHeaderExtraHeight * 4) / 9));
                    }
                    // Consuming the move keeps the list from scrolling while the header stretches.
                    return true;
                } else if (this.mState == STATE_PUSH) {
                    int pointerIndex5 = MotionEventCompat.findPointerIndex(ev, this.mActivePointerId);
                    if (pointerIndex5 == -1) {
                        return callSuperDispatchTouchEvent(ev);
                    }
                    float y5 = MotionEventCompat.getY(ev, pointerIndex5);
                    int deltaY5 = (int) (y5 - this.mLastY);
                    this.mLastY = y5;
                    // The push shrinks the search box by the raw finger delta, with no 4/9
                    // scaling.
                    if (searchBoxNotShrinked()) {
                        this.mSearchBoxHeight += deltaY5;
                        Log.v(TAG, " mSearchBoxHeight:" + this.mSearchBoxHeight + " deltaY:" + deltaY5);
                        setSearchHeaderHeight(this.mSearchBoxHeight);
                        if (this.mSearchBoxHeight < 0 && this.isFirstSwitch) {
                            // hand the gesture back to the list as a fresh down/move pair once the search box is gone
                            this.isFirstSwitch = false;
                            float x = MotionEventCompat.getX(ev, pointerIndex5);
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            // mSearchBoxHeight is negative here, so the fake down lands below the
                            // finger by the overshoot: y 500 and height -12 give a down at 512 and
                            // a move at 500, so the list scrolls the 12 px the search box could
                            // not take.
                            float fixedY = y5 - this.mSearchBoxHeight;
                            ev.setLocation(x, fixedY);
                            callSuperDispatchTouchEvent(ev);
                            ev.setAction(MotionEvent.ACTION_MOVE);
                            ev.setLocation(x, y5);
                            callSuperDispatchTouchEvent(ev);
                        }
                        return true;
                    }
                }
            } else if (action2 != MotionEvent.ACTION_POINTER_UP) {
                if (action2 == MotionEvent.ACTION_POINTER_DOWN) {
                    int index2 = MotionEventCompat.getActionIndex(ev);
                    this.mLastY = MotionEventCompat.getY(ev, index2);
                    this.mActivePointerId = MotionEventCompat.getPointerId(ev, index2);
                } else if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                    this.mActivePointerId = INVALID_POINTER_ID;
                    Log.d(TAG, "ACTION_UP state:" + dumpState(this.mState));
                    // Release after a pull: update(true) starts a refresh if the header asks for
                    // one; if none starts, the search box is expanded instead.
                    if (this.mState == STATE_PULL) {
                        if (!update(true)) {
                            expandSearchHead();
                        }
                        doCallbackOnPullUp();
                    } else if (this.mState == STATE_PUSH) {
                        // Release after a push tries an update and shrinks the search box.
                        update(true);
                        shrinkSearchHead(false);
                    } else {
                        // Release from READY or NORMAL just returns to NORMAL.
                        this.mState = STATE_NORMAL;
                        Log.d(TAG, "ACTION_UP mState <= STATE_NORMAL");
                    }
                }
            } else {
                onSecondaryPointerUp(ev);
            }
        }
        return callSuperDispatchTouchEvent(ev);
    }

    /**
     * If the lifted finger was the tracked one, tracking moves to the other of the first two
     * pointers (index 0 and 1 swap); mLastX is not updated.
     */
    protected void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == this.mActivePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.mLastY = MotionEventCompat.getY(ev, newPointerIndex);
            this.mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * True when there are no children, or when the last child is the pull-load/retry bar and its
     * bottom is at or above this view's getBottom(); false without a footer.
     */
    private boolean checkifLastViewBottom() {
        if (this.hasFooter) {
            int childCount = getChildCount();
            if (childCount == 0) {
                return true;
            }
            View lastChild = getChildAt(childCount - 1);
            boolean ret = isPullLoadAndRetryBar(lastChild) && lastChild.getBottom() <= getBottom();
            return ret;
        }
        return false;
    }

    protected boolean isLastViewBottom() {
        boolean ret = checkifLastViewBottom();
        if (ret) {
            this.mFooterState = FOOTER_STATE_READY;
        }
        return ret;
    }

    /**
     * If the footer wants a load it shrinks to its loading height, enters state 3 and sends the
     * drag code 9 after 600 ms; otherwise the footer shrinks back without loading.
     */
    private void loadMore() {
        if (getIPullFooter().isUpdateLoadMore()) {
            getIPullFooter().shrink(true);
            this.mFooterState = 3;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AbsPullRefreshRecyclerView.this.mFootViewListener != null) {
                        AbsPullRefreshRecyclerView.this.mFootViewListener.onClickFootView(9);
                    }
                }
            }, 600L);
            return;
        }
        getIPullFooter().shrink(false);
    }

    /**
     * Turns mState codes 0 to 4 into names for the log; any other value gives "unkonwn".
     */
    private String dumpState(int state) {
        return state != 0 ? state != 1 ? state != 2 ? state != 3 ? state != 4 ? "unkonwn" : "STATE_PUSH" : "STATE_UPDATING" : "STATE_PULL" : "STATE_READY" : "STATE_NORMAL";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The same subclass hook as for dispatch can take the gesture before the list's own
        // intercept logic.
        if (doOnInterceptTouchEvent(event, checkIsFirstViewTop())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Starts a refresh when the header reports one is needed; isCallback decides only whether
     * OnRefreshListener fires, while PullToRefreshListener is told in both cases. Returns whether
     * mState is UPDATING afterwards.
     */
    protected boolean update(boolean isCallback) {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader == null) {
            return false;
        }
        if (iHeader.isUpdateNeeded()) {
            this.mHeaderImpl.startUpdate();
            this.mState = STATE_UPDATING;
            Log.d(TAG, "update(), mState <= STATE_UPDATING");
            if (isCallback && this.mOnRefreshListener != null) {
                this.mOnRefreshListener.onRefresh();
            }
            if (this.mPullToRefreshListener != null) {
                this.mPullToRefreshListener.onPullToRefreshStart();
            }
        } else {
            // No refresh: the header closes after any running item animations, and mState is left
            // unchanged.
            resetHeaderAfterAnimation(false);
        }
        return this.mState == STATE_UPDATING;
    }

    /**
     * Cancelling the header's reset timer first keeps a pending reset from fighting the finger.
     */
    protected void setHeaderHeight(int y) {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.cancelResetTimer();
            this.mHeaderImpl.setHeaderHeight(y);
        }
    }

    /**
     * In NORMAL primary state all heights are cleared; in HOLDING the held height is kept and only
     * the extra drag is dropped.
     */
    public synchronized void onReset() {
        this.mState = STATE_NORMAL;
        Log.d(TAG, "onReset(), mState <= STATE_NORMAL");
        if (this.primaryState == PRIMARY_NORMAL) {
            setNormalState("onReset");
        } else {
            this.holdingHeaderExtraHeight = 0;
        }
    }

    /**
     * Fires the refresh listener directly, and only when there is a header; header state is not
     * changed.
     */
    public void onRefresh() {
        if (this.mOnRefreshListener != null && this.hasHeader) {
            this.mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onRefreshComplete(boolean refreshSuccess) {
        if (this.mHeaderImpl == null) {
            return;
        }
        if (this.mPullToRefreshListener != null) {
            this.mPullToRefreshListener.onPullToRefreshComplete();
        }
        if (this.mState == STATE_UPDATING) {
            resetHeaderAfterAnimation(refreshSuccess);
        }
        if (this.primaryState == PRIMARY_HOLDING) {
            this.primaryState = PRIMARY_NORMAL;
            resetHeaderUpdateHeight();
            setPrimaryHeaderHeight(0);
            shrinkSearchHead(true);
            this.primaryHeaderHeight = 0;
            resetHeaderAfterAnimation(refreshSuccess);
        }
        if (refreshSuccess) {
            this.mHeaderImpl.updateLastTimeLable();
        }
    }

    /**
     * Ends a refresh with the header held open at the given height, entering HOLDING first if
     * needed.
     */
    public void onRefreshCompleteByHold(String channelName, int headerHeightNotInclueSearchBar, boolean refreshSuccess) {
        if (this.mHeaderImpl == null) {
            return;
        }
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            if (this.primaryState == PRIMARY_NORMAL) {
                Log.d("primaryState", hashCode() + " channelName=" + channelName + " onRefreshCompleteByHold  primaryState == PRIMARY_NORMAL");
                setHoldingState(headerHeightNotInclueSearchBar, channelName);
            }
            if (this.primaryState == PRIMARY_HOLDING) {
                // Held at 120 and called with 150: holding is set again so the update height
                // becomes 150 plus DEFAULT_HEAD_HEIGHT, then the header resets to the held
                // position.
                if (headerHeightNotInclueSearchBar != getPrimaryHeaderHeight()) {
                    Log.e("primaryState", hashCode() + " channelName=" + channelName + "should not be happen to here");
                    setHoldingState(headerHeightNotInclueSearchBar, channelName);
                }
                this.mHeaderImpl.resetHolding(0, refreshSuccess);
            }
            if (refreshSuccess) {
                this.mHeaderImpl.updateLastTimeLable();
            }
        }
    }

    /**
     * Reads primaryState when it runs, so a switch to or from HOLDING before the animations end
     * changes which reset is used.
     */
    private void resetHeader() {
        if (this.primaryState == PRIMARY_NORMAL) {
            this.mHeaderImpl.reset(0, this.mRefreshSuccess);
        } else {
            this.mHeaderImpl.resetHolding(0, this.mRefreshSuccess);
        }
    }

    /**
     * ItemAnimator.isRunning(listener) calls onAnimationsFinished at once when nothing is
     * animating, or later when the animations end; with no animator the reset happens right here.
     */
    private void resetHeaderAfterAnimation(boolean refreshSuccess) {
        this.mRefreshSuccess = refreshSuccess;
        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        if (itemAnimator != null) {
            // the header is reset from onAnimationsFinished once the item animations are done
            itemAnimator.isRunning(this);
        } else {
            resetHeader();
        }
    }

    @Override
    public void onAnimationsFinished() {
        resetHeader();
    }

    /**
     * Replays onScrolled with zero deltas, so the load-more check and scroll listeners run without
     * a real scroll.
     */
    public void doScrolled() {
        RecyclerView.OnScrollListener onScrollListener = this.mOnScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrolled(this, 0, 0);
        }
    }

    public void setExtraHeaderUpdateHeight(int extraHeightNotContainSearchHeader) {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.setExtraUpdateHeight(extraHeightNotContainSearchHeader);
        }
    }

    public void resetHeaderUpdateHeight() {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.resetUpdateHeight();
        }
    }

    protected void setPrimaryHeaderHeight(int primaryHeight) {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.setPrimaryHeight(primaryHeight);
        }
    }

    /**
     * Returns 0 when there is no header impl.
     */
    protected int getPrimaryHeaderHeight() {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            return iHeader.getPrimaryHeight();
        }
        return 0;
    }

    /**
     * Cancelling the footer timer first keeps a pending footer reset from undoing the height set
     * here.
     */
    protected void setFooterHeight(int height) {
        if (this.mFooterImpl != null) {
            getIPullFooter().cancelTimer();
            getIPullFooter().setFooterHeight(height);
        }
    }

    public void setNotifyHeader(boolean notifyHeader) {
        this.mNotifyHeader = notifyHeader;
    }

    /**
     * Jumps to the top, opens the header to its update height and starts a refresh with the
     * OnRefreshListener callback; does nothing while a refresh is already running.
     */
    public void startUpdateImmediate() {
        if (this.mState == STATE_UPDATING) {
            return;
        }
        if (!isAtListTop()) {
            setSelectionFromTop(0, 0);
        }
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.moveToUpdateHeight();
        }
        doExpandImmediate();
        update(true);
    }

    /**
     * Like startUpdateImmediate but stops any fling first and calls update(false), so
     * OnRefreshListener is not called.
     */
    public void expandImmediate() {
        if (this.mState == STATE_UPDATING) {
            return;
        }
        stopScroll();
        if (!isAtListTop()) {
            setSelectionFromTop(0, 0);
        }
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.moveToUpdateHeight();
        }
        doExpandImmediate();
        update(false);
    }

    public void triggerScroll() {
        if (this.mDisableTrigScroll) {
            return;
        }
        RecyclerView.OnScrollListener onScrollListener = this.mOnScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrolled(this, 0, 0);
        }
    }

    /**
     * Creates the list again if it was nulled, and ignores a listener already registered.
     */
    public void setOnScrollPositionListener(OnScrollPositionListener scrollListener) {
        if (this.mScrollPositionListener == null) {
            this.mScrollPositionListener = new ArrayList();
        }
        if (!this.mScrollPositionListener.contains(scrollListener)) {
            this.mScrollPositionListener.add(scrollListener);
        }
    }

    public boolean hasOnScrollPositionListener(OnScrollPositionListener scrollListener) {
        List<OnScrollPositionListener> list = this.mScrollPositionListener;
        if (list != null) {
            return list.contains(scrollListener);
        }
        return false;
    }

    public void removeOnScrollPositionListener(OnScrollPositionListener scrollListener) {
        List<OnScrollPositionListener> list = this.mScrollPositionListener;
        if (list != null) {
            list.remove(scrollListener);
        }
    }

    /**
     * Duplicates are ignored; unlike the position list, this list is not created again here.
     */
    public void setOnListScrollListener(IListScrollListener scrollListener) {
        if (!this.mListScrollListeners.contains(scrollListener)) {
            this.mListScrollListeners.add(scrollListener);
        }
    }

    public void setPullTimeTag(String timeTag) {
        IHeader iHeader = this.mHeaderImpl;
        if (iHeader != null) {
            iHeader.setTimeTag(timeTag);
        }
    }

    /**
     * Removes the footer first, then all child views without requesting a new layout.
     */
    public void Clear() {
        if (this.mFooterImpl != null) {
            removeFooterView(this.mFooterView);
        }
        removeAllViewsInLayout();
    }

    public void setOnPullToRefreshListener(PullToRefreshListener Listener) {
        this.mPullToRefreshListener = Listener;
    }

    /**
     * Expects mFooterImpl to be set whenever hasFooter is true.
     */
    public void setFooteStyle(int style) {
        if (!this.hasFooter) {
            return;
        }
        this.mFooterImpl.setType(style);
    }

    public void setHasMoreData(boolean b) {
        this.hasMoreData = b;
    }

    private void notifyScroll(RecyclerViewEx view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.mScrollPositionListener != null && this.mScrollPositionListener.size() > 0) {
            // Iterating over a copy lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (OnScrollPositionListener onScrollPositionListener : new ArrayList<>(this.mScrollPositionListener)) {
                onScrollPositionListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        if (this.mListScrollListeners != null && this.mListScrollListeners.size() > 0) {
            for (IListScrollListener scrollListener : new ArrayList<>(this.mListScrollListeners)) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Same copy-then-iterate order as notifyScroll: position listeners first, then list scroll
     * listeners.
     */
    private void notifyScrollStateChanged(RecyclerViewEx view, int newState) {
        if (this.mScrollPositionListener != null && this.mScrollPositionListener.size() > 0) {
            for (OnScrollPositionListener onScrollPositionListener : new ArrayList<>(this.mScrollPositionListener)) {
                onScrollPositionListener.onScrollStateChanged(view, newState);
            }
        }
        if (this.mListScrollListeners != null && this.mListScrollListeners.size() > 0) {
            for (IListScrollListener scrollListener : new ArrayList<>(this.mListScrollListeners)) {
                scrollListener.onScrollStateChanged(view, newState);
            }
        }
    }

    public void setUserDefinedFootView(String tips, boolean showWithAnimation) {
        IFooter iFooter = this.mFooterImpl;
        if (iFooter != null && this.mFooterView != null) {
            // Null or empty tips keep the current footer message; visibility is set either way.
            if (tips != null && tips.length() > 0) {
                iFooter.setUserDefinedMsgFootBar(tips);
            }
            this.mFooterView.setVisibility(showWithAnimation ? View.VISIBLE : View.GONE);
        }
    }
}
