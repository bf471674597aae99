/*
 * Controller for a match-schedule list that loads schedule data through a data model supplied by a
 * subclass and shows it in a pull-to-refresh RecyclerView with a sticky date header. Results from
 * either model come back through onDataComplete and onDataError, where the dataFlag (cache,
 * refresh, load-prev, load-more) selects how the list, the loading, empty and error views, and the
 * refresh timer are updated. After content appears, the list scrolls to the first match that has
 * not started or is ongoing. When scrolling stops, a floating button fades in with an up or down
 * arrow if that match's date is off screen. A separate update model runs on a timer, and its
 * results are merged into the data model and into MatchInfoPool. The models are obtained in
 * initViews, so every later load or refresh call checks them for null.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.SlideNavViewController;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBMatchAdapter;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBGrpStickyView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class NScheduleBaseController extends SlideNavViewController implements IPullLoadMore, IDataListener,
        View.OnClickListener {

    private static final String TAG = "NScheduleBaseController";

    /**
     * 栏目ID
     */
    protected String            columnId;

    /**
     * 赛程数据模型
     */
    private ScheduleBaseDataModel   mScheduleDataModel;

    /**
     * 赛程更新模型
     */
    private ScheduleBaseUpdateModel mScheduleUpdateModel;

    /**
     * Created in initRecyclerView through getScheduleAdapter; it is null before that, which is why
     * every user checks it.
     */
    private NScheduleDBMatchAdapter mRecyclerViewAdapter;

    /**
     * Created lazily by initStickyView the first time non-empty or refreshed data arrives; the
     * loading, empty and error views hide it.
     */
    protected BaseRecyclerStickyViewEx mStickyView;

    /**
     * Visibility of this button changes only when a fade animation ends, in
     * mBackToAnimationListener, not when the animation starts.
     */
    private ImageView mBackToTodayIv;

    /**
     * Both animations share one listener that tells them apart by object identity, so these exact
     * instances must be the ones passed to startAnimation.
     */
    private Animation fadeInAnim  = AnimationUtils.loadAnimation(getActivity(), R.anim.competition_cur_day_fade_in);
    private Animation fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.competition_cur_day_fade_out);

    /**
     * The sticky header view is added to this FrameLayout so it overlays the list.
     */
    protected FrameLayout mCurrRootView; // 当前根 View


    public NScheduleBaseController(Context context, HashMap<String, Object> notifyData) {
        super(context, notifyData);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_n_schedule_base_layout;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    @Override
    protected void initData(HashMap<String, Object> notifyData) {
        // Reads the same "columnId" key that newBundle writes; without a map, columnId stays null.
        if (null != notifyData) {
            columnId = (String) notifyData.get("columnId");
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        mCurrRootView = (FrameLayout) rootView.findViewById(R.id.curr_root_view);

        mBackToTodayIv = (ImageView) rootView.findViewById(R.id.back_to_today_iv);
        // onClick recognises this view by its id, R.id.back_to_today_iv.
        mBackToTodayIv.setOnClickListener(this);

        fadeInAnim.setAnimationListener(mBackToAnimationListener);
        fadeOutAnim.setAnimationListener(mBackToAnimationListener);

        // The subclass hooks supply both models here; before this line runs they are null, and
        // loadData, autoRefreshTask and the load-more callbacks skip their work.
        mScheduleDataModel = getScheduleDataModel();
        mScheduleUpdateModel = getScheduleUpdateModel();

        // The loading view stays up until the first data or error callback switches to content,
        // empty or error.
        showLoadingView();
    }

    /**
     * The model returned here is the one whose callbacks take the ScheduleBaseDataModel branches
     * of onDataComplete and onDataError.
     */
    protected abstract ScheduleBaseDataModel getScheduleDataModel();

    /**
     * The model returned here drives periodic updates; its completions take the
     * ScheduleBaseUpdateModel branch of onDataComplete.
     */
    protected abstract ScheduleBaseUpdateModel getScheduleUpdateModel();

    /**
     * 释放DataModel
     */
    @Override
    protected void releaseModels() {
        releaseDataModel(mScheduleDataModel);
        releaseDataModel(mScheduleUpdateModel);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The result comes back through onDataComplete; the cache or refresh flag then decides
        // whether cached content is shown or a network fetch follows.
        if (null != mScheduleDataModel) {
            mScheduleDataModel.loadData();
        }
    }

    @Override
    protected void autoRefreshTask() {
        super.autoRefreshTask();
        // Each timer tick refreshes the update model only; the completion branch restarts the
        // timer, which keeps the cycle going.
        if (null != mScheduleUpdateModel) {
            mScheduleUpdateModel.refreshData();
        }
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);

        // 设置RecyclerView的adapter
        mRecyclerViewAdapter = getScheduleAdapter();

        if (null != mPullRefreshRecyclerView) {
            mPullRefreshRecyclerView.setHasHeader(false);
            // No header view but a footer, with auto loading on, so reaching the end of the list
            // can trigger onMoreNext.
            mPullRefreshRecyclerView.setHasFooter(true);
            mPullRefreshRecyclerView.initView();
            mPullRefreshRecyclerView.setAutoLoading(true);
            mPullRefreshRecyclerView.setAdapter(mRecyclerViewAdapter);
        }

        if (null != mPullToRefreshContainer) {
            // Registers this controller as the IPullLoadMore target, so pull gestures at either
            // end call onMorePrev or onMoreNext.
            mPullToRefreshContainer.enablePrevNxtMode(this);
        }

        // 设置RecyclerView的点击事件，用于跳转至Match详情页

        mPullRefreshRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Loger.d(TAG, "--->onItemClick(View view=" + view + ", int i=" + i + ")");
                // Forwards to the private onItemClick, which filters clicks by view type.
                NScheduleBaseController.this.onItemClick(view, i);
            }
        });

        // 追加RecyclerView滚动监听
        mPullRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the state change matters here; onScrolled just logs.
                NScheduleBaseController.this.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                NScheduleBaseController.this.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Called once from initRecyclerView; subclasses may override it to supply a different adapter.
     */
    protected NScheduleDBMatchAdapter getScheduleAdapter() {
        return new NScheduleDBMatchAdapter(mContext);
    }

    @Override
    protected boolean isContentEmpty() {

        // True when there is no adapter or it holds zero items; this chooses between the empty or
        // error view and the content view.
        return (null == mRecyclerViewAdapter || mRecyclerViewAdapter.getDataCount() <= 0);
    }

    protected void refreshListView() {

        if (null != mRecyclerViewAdapter) { // 设置数据
            // Replaces the adapter's data with the model's current bean list; without a model, an
            // empty list is passed.
            mRecyclerViewAdapter.onDataSetChanged(getBeanItemList());
        }

        if (null != mStickyView) {
            // Re-syncs the sticky header with the list after the data changes.
            mStickyView.triggerScroll(mPullRefreshRecyclerView);
        }
    }

    protected List<IBeanItem> getBeanItemList() {
        return (null == mScheduleDataModel) ? Collections.emptyList() : mScheduleDataModel.getBeanDataList();
    }

    protected CompetitionMatchListPO getMatchListPO() {
        // The model's raw response is cast to CompetitionMatchListPO; without a model this returns
        // null.
        return (null == mScheduleDataModel) ? null : (CompetitionMatchListPO) mScheduleDataModel.getResponseData();
    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    protected long getRefreshInterval() {
        // The model's update frequency is in seconds and is converted to milliseconds: a frequency
        // of 30 gives 30000 ms. Without a model the default is 60000 ms.
        return (null == mScheduleDataModel) ? (60L * 1000) : (mScheduleDataModel.getUpdateFrequency() * 1000L);
    }

    /**
     * Builds the arguments that initData reads back through the same "columnId" key.
     */
    public static Bundle newBundle(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("columnId", channelId);
        return bundle;
    }

    private void locateRecyclerView() {
        if (null != mRecyclerViewAdapter) {
            // Targets the first match that has not started or is ongoing, offset by the date
            // header height so the match lands just below the sticky header.
            int tTargetBeanPos = mRecyclerViewAdapter.getFstPreStartOrOnGoingMatchBeanPos();
            scrollToPositionWithOffset(tTargetBeanPos, getScrollOffset());
            Loger.d(TAG, "--->locateRecyclerView()--tTargetBeanPos:" + tTargetBeanPos + ",columnId:" + columnId);
        }
    }

    /**
     * Scrolls only when there is at least one data item and the layout manager is a
     * LinearLayoutManager; otherwise nothing happens.
     */
    private void scrollToPositionWithOffset(int position, int offset) {
        Loger.d(TAG, "-->scrollToPositionWithOffset(int position=" + position + ", int offset=" + offset
                + ")--columnId:" + columnId);
        if (null != mPullRefreshRecyclerView) {
            if (null != mRecyclerViewAdapter && mRecyclerViewAdapter.getDataCount() > 0) {
                // 位置无效时定位到最后一项
                if (position <= 0 || position >= mRecyclerViewAdapter.getDataCount()) {
                    // Example: with 20 items, a target of -1 or 25 becomes position 19 with offset
                    // 0. Position 0 is also treated as invalid and falls back to the last item.
                    position = mRecyclerViewAdapter.getDataCount() - 1;
                    offset = 0;
                }
                Loger.d(TAG, "--->scrollToPositionWithOffset()--position:" + position + ",offset:" + offset);
                RecyclerView.LayoutManager layoutManager = mPullRefreshRecyclerView.getLayoutManager();
                // The header view count is added because adapter data positions exclude header
                // rows.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
                            position + mPullRefreshRecyclerView.getHeaderViewsCount(), offset);
                }
            }
        }
    }

    protected int getScrollOffset() {
        // Default scroll offset is the date view height; subclasses can override it.
        return Application.getDimensionPixelSize(R.dimen.schedule_date_view_height);
    }

    private void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Loger.d(TAG, "-->onScrolled()--dx=" + dx + ",dy=" + dy);
    }

    private void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        Loger.d(TAG, "-->onScrollStateChanged()--scrollState=" + scrollState);

        if (RecyclerView.SCROLL_STATE_IDLE == scrollState) {
            // The back-to-today check runs only when scrolling settles, not on every scroll frame.
            onCurIndicatorShowOrHide();
        }
    }

    private void onCurIndicatorShowOrHide() {
        Loger.d(TAG, "-->onCurIndicatorShowOrHide()");

        // Compares the target match's date with the dates of the first and last visible rows to
        // decide on the button and its arrow.
        if (null != mPullRefreshRecyclerView && null != mRecyclerViewAdapter) {
            int headersCount = mPullRefreshRecyclerView.getHeaderViewsCount();
            int fstVisibleItemPos = mPullRefreshRecyclerView.getFirstVisiblePosition();
            int lstVisibleItemPos = mPullRefreshRecyclerView.getLastVisiblePosition();
            int dataItemCount = mRecyclerViewAdapter.getDataCount();
            int fstPreOrOnGoingMatchPos = mRecyclerViewAdapter.getFstPreStartOrOnGoingMatchBeanPos();

            Loger.d(TAG, "-->onCurIndicatorShowOrHide()--<1>headersCount=" + headersCount
                    + ", dataItemCount=" + dataItemCount
                    + ", fstVisibleItemPos=" + fstVisibleItemPos
                    + ", lstVisibleItemPos=" + lstVisibleItemPos
                    + ", fstPreOrOnGoingMatchPos=" + fstPreOrOnGoingMatchPos);

            int tFstVisibleItemPos = fstVisibleItemPos >= headersCount ? (fstVisibleItemPos - headersCount) : headersCount;
            // Raw RecyclerView positions include header rows, so the header count is subtracted
            // and the last position is clamped to the last data item. Example: 1 header, last
            // visible 12, 10 items gives 11, which is clamped to 9.
            int tLstVisibleItemPos = (lstVisibleItemPos - headersCount) >= dataItemCount ? (dataItemCount - 1) : (lstVisibleItemPos - headersCount);

            Loger.d(TAG, "-->onCurIndicatorShowOrHide()--<2>tFstVisibleItemPos=" + tFstVisibleItemPos
                    + ", tLstVisibleItemPos=" + tLstVisibleItemPos);


            // Each row's group info is its date group key; it is cast to String and parsed as
            // yyyy-MM-dd below.
            Object fstVisibleItemGroupObj = mRecyclerViewAdapter.getGroupInfo(tFstVisibleItemPos);
            Object lstVisibleItemGroupObj = mRecyclerViewAdapter.getGroupInfo(tLstVisibleItemPos);
            Object fstPreOrOnGoingItemGroupObj = mRecyclerViewAdapter.getGroupInfo(fstPreOrOnGoingMatchPos);

            Loger.d(TAG, "-->onCurIndicatorShowOrHide()--<3>fstVisibleItemGroupObj=" + fstVisibleItemGroupObj
                    + ", lstVisibleItemGroupObj=" + lstVisibleItemGroupObj
                    + ", fstPreOrOnGoingItemGroupObj=" + fstPreOrOnGoingItemGroupObj);

            long fstItemDateInMS = DateUtil.timeStr2Mills((String) fstVisibleItemGroupObj, "yyyy-MM-dd");
            long lstItemDateInMS = DateUtil.timeStr2Mills((String) lstVisibleItemGroupObj, "yyyy-MM-dd");
            long fstPreOrOnGoingItemDateInMs = DateUtil.timeStr2Mills((String) fstPreOrOnGoingItemGroupObj, "yyyy-MM-dd");

            Loger.d(TAG, "-->onCurIndicatorShowOrHide()--<4>fstItemDateInMS=" + fstItemDateInMS
                    + ", lstItemDateInMS=" + lstItemDateInMS
                    + ", fstPreOrOnGoingItemDateInMs=" + fstPreOrOnGoingItemDateInMs);

            // If the target day is before the first visible day, the button shows an up arrow; if
            // it is after the last visible day, a down arrow; if it falls within the visible
            // range, the button is hidden.
            if (fstPreOrOnGoingItemDateInMs < fstItemDateInMS) {
                showBackToTodayTv(true);
            } else if (fstPreOrOnGoingItemDateInMs > lstItemDateInMS) {
                showBackToTodayTv(false);
            } else {
                hideBackToTodayIv();
            }
        }
    }

    private void onItemClick(View view, int i) {
        Loger.d(TAG, "--->onItemClick(View view=" + view + ", int i=" + i + ")");
        if (null != mRecyclerViewAdapter) {
            // Only view types 2 and 3 whose data is a ScheduleMatchItem open the match page; every
            // other row ignores the click.
            int viewType = mRecyclerViewAdapter.getViewType(i);
            Object dataObj = mRecyclerViewAdapter.getBeanItemData(i);
            // 仅比赛条目可点击跳转
            if ((2 == viewType
                    || 3 == viewType)
                    && dataObj instanceof ScheduleMatchItem) {
                ScheduleMatchItem matchItem = (ScheduleMatchItem) dataObj;
                JumpUtil.jumpMatch(getContext(), matchItem);

                // 跳转详情页的boss埋点上报
                trackJump2MatchDetailBossEvent(matchItem);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to report the jump.
     */
    protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem scheduleMatchItem) {
        // 空实现
    }

    /**
     * Declared final so subclasses cannot skip the super call; they customise by overriding
     * trackBossEventOnShow instead.
     */
    @Override
    public final void onShow() {
        super.onShow();
        trackBossEventOnShow();
    }

    protected void trackBossEventOnShow() {
        // 空实现
    }


    @Override
    protected void onErrorViewClicked() {
        // Retry shows the loading view and reloads through the same model call that loadData uses.
        super.onErrorViewClicked();
        showLoadingView();
        if (null != mScheduleDataModel) {
            mScheduleDataModel.loadData();
        }
    }

    protected void initStickyView() {
        Loger.d(TAG, "--->initStickyView() begin-- mStickyView=" + mStickyView);
        // Creates the view only once; the scroll listener is also added only once, so repeated
        // calls do not stack listeners.
        if (null == mStickyView) {
            mStickyView = new ScheduleDBGrpStickyView(getContext());
            mStickyView.applyTheme();

            if (null != mCurrRootView && null != mStickyView) {
                mCurrRootView.addView(mStickyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
            }
        }

        // Runs on every call, so an existing header is re-synced with the current scroll position.
        mStickyView.triggerScroll(mPullRefreshRecyclerView);

        Loger.d(TAG, "--->initStickyView() end-- mStickyView=" + mStickyView);
    }

    protected BaseRecyclerStickyViewEx getStickyView() {
        return mStickyView;
    }

    private Animation.AnimationListener mBackToAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != mBackToTodayIv) {
                // Sets the final visibility only when the animation ends; during a fade-in the
                // button is not yet VISIBLE.
                if (animation == fadeInAnim) {
                    mBackToTodayIv.setVisibility(View.VISIBLE);
                } else if (animation == fadeOutAnim) {
                    mBackToTodayIv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    protected void showBackToTodayTv(boolean isEarlyToday) {
        Loger.d(TAG, "-->showBackToTodayTv(boolean isArrowUp=" + isEarlyToday + ")");
        if (null != mBackToTodayIv) {
            // The icon is swapped even when the button is already visible; the fade-in starts only
            // if it is not VISIBLE yet.
            mBackToTodayIv.setImageResource(isEarlyToday ? R.drawable.schedule_btn_today_up : R.drawable.schedule_btn_today_down);
            if (mBackToTodayIv.getVisibility() != View.VISIBLE) {
                mBackToTodayIv.clearAnimation();
                mBackToTodayIv.startAnimation(fadeInAnim);
            }
        }
    }

    protected void hideBackToTodayIv() {
        Loger.d(TAG, "-->hideBackToTodayIv()--");
        // Fades out only a button that is already VISIBLE; calls made while it is hidden do
        // nothing.
        if (null != mBackToTodayIv && mBackToTodayIv.getVisibility() == View.VISIBLE) {
            mBackToTodayIv.clearAnimation();
            mBackToTodayIv.startAnimation(fadeOutAnim);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (null != mStickyView) {
            // The theme is passed on to the sticky header, which this class created itself.
            mStickyView.applyTheme();
        }
    }

    private void loadDataFromNet() {
        if (null != mScheduleDataModel) {
            // Used only when the cache is empty and the model allows a network fallback.
            mScheduleDataModel.refreshData();
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, final String dataFlag) {
        Loger.d(TAG, "--->onDataCancel()--dataType=" + dataFlag + ",columnId=" + columnId);
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, final String dataFlag) {

        if (dataModel instanceof ScheduleBaseDataModel) {

            // Cached data is shown only if it is non-empty; then the header, scroll target,
            // content view and timer are set up. Otherwise, for an optional net-cache model, a
            // network fetch follows.
            if (BaseDataModel.isFromCache(dataFlag)) {
                Loger.d(TAG, "-->onDataComplete()--from cache,columnId=" + columnId);
                refreshListView();

                if (!isContentEmpty()) {
                    Loger.d(TAG, "-->-->onDataComplete()--from cache-- cache is not empty ,just show cache content");
                    initStickyView();
                    locateRecyclerView();
                    showContentView();
                    startRefreshTimerTask();
                } else if (dataModel.isOptionalNetCacheModel()) {
                    loadDataFromNet();
                }
            } else if (BaseDataModel.isFromRefresh(dataFlag)) {
                Loger.d(TAG, "-->onDataComplete()--from refresh,columnId=" + columnId);
                // A refresh always ends by restarting the timer, whether the result was empty or
                // not.
                initStickyView();
                refreshListView();

                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                    locateRecyclerView();
                }

                startRefreshTimerTask();
            } else if (BaseDataModel.isFromLoadPrev(dataFlag)) { // 上拉加载
                Loger.d(TAG, "-->onDataComplete()--from load prev,columnId=" + columnId);
                refreshListView();
                // Passes whether earlier data has run out, plus the number of items the model
                // loaded in this page.
                mPullToRefreshContainer.onGetMorePrev(!mScheduleDataModel.hasPrevData(), mScheduleDataModel.getmLoadPrevItemCnt());
            } else if (BaseDataModel.isFromLoadMore(dataFlag)) { // 下拉加载
                Loger.d(TAG, "-->onDataComplete()--from load more,columnId=" + columnId);
                refreshListView();
                // Passes whether later data has run out; false marks this as a completed load, not
                // a failure.
                mPullToRefreshContainer.onGetMoreNext(!mScheduleDataModel.hasMoreData(), false);
            }
        } else if (dataModel instanceof ScheduleBaseUpdateModel) { // 更新模型
            Loger.d(TAG, "-->onDataComplete()--from update,columnId=" + columnId);
            // The update model's response is merged into the main model and also pushed into the
            // shared match pool.
            mScheduleDataModel.syncDataFrom(mScheduleUpdateModel.getResponseData());

            // 把全量赛程同步到pool里
            MatchInfoPool.syncToPool(mScheduleUpdateModel.getResponseData());
            startRefreshTimerTask();
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (null != mStickyView) {
            // The sticky header is hidden whenever the list itself is not shown.
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        if (null != mStickyView) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (null != mStickyView) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int errCode, final String errMsg, final String dataFlag) {

        if (dataModel instanceof ScheduleBaseDataModel) {
            // After a failed refresh, existing content stays visible and the error view appears
            // only when the list is empty. The timer is restarted so periodic updates continue.
            if (BaseDataModel.isFromRefresh(dataFlag)) {
                Loger.d(TAG, "-->onDataError()--from refresh,columnId=" + columnId);
                refreshListView();
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
                startRefreshTimerTask();
                onRefreshComplete(false);
            } else {
                if (BaseDataModel.isFromLoadPrev(dataFlag)) { // 上拉加载失败
                    Loger.d(TAG, "-->onDataError()--from load prev,columnId=" + columnId);
                    // After a failed page load, earlier loads get -1 as the item count, and later
                    // loads pass true in the second argument to mark the failure.
                    mPullToRefreshContainer.onGetMorePrev(false, -1);
                } else if (BaseDataModel.isFromLoadMore(dataFlag)) { // 下拉加载失败
                    Loger.d(TAG, "-->onDataError()--from load more,columnId=" + columnId);
                    mPullToRefreshContainer.onGetMoreNext(false, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Scrolls back to the target match first, then fades the button out.
        if (v.getId() == R.id.back_to_today_iv) {
            locateRecyclerView();
            hideBackToTodayIv();
        }
    }

    @Override
    public void onMorePrev() {
        Loger.d(TAG, "-->onMorePrev()");
        // 上拉加载更多数据(较早的数据)
        if (null != mScheduleDataModel) {
            // Loads earlier matches; the result takes the load-prev branch of onDataComplete.
            mScheduleDataModel.loadPrevData();
        }
    }

    @Override
    public void onMoreNext() {
        Loger.d(TAG, "-->onMoreNext()");
        // 加载更多(较晚的数据)
        if (null != mScheduleDataModel) {
            // Loads later matches; the result takes the load-more branch of onDataComplete.
            mScheduleDataModel.loadMoreData();
        }
    }
}
