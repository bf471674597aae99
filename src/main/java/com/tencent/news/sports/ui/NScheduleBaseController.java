/*
 * Base for schedule pages built on a pull-to-refresh list with previous/next paging, a sticky
 * group header, and two models that subclasses provide. getScheduleDataModel supplies the main
 * list, and getScheduleUpdateModel supplies a model that is polled on a timer for changes. The
 * main model reports through onDataComplete and onDataError by mode. A cache result is shown, or,
 * if it is empty, followed by a network refresh. A refresh result shows the content or the empty
 * view, scrolls to the match given by the model, and starts the timer. Previous and next results
 * tell the container what they added. Each timer tick polls the update model, whose response is
 * merged into the main model; if that changes anything, the list is redrawn, the timer restarted
 * and the cache rewritten. competitionId comes from a bundle built by newBundle.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.recyclerview.IPullLoadMore;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.data.matchlist.ScheduleMatchItem;
import com.tencent.news.sports.ui.adapter.NScheduleDBMatchAdapter;
import com.tencent.news.sports.ui.base.slidenav.SlideNavViewController;
import com.tencent.news.sports.ui.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.ui.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.ui.wrapper.ScheduleDBGrpStickyView;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.report.DbBossTracker;

/**
 * 三级赛程基类
 */

public abstract class NScheduleBaseController extends SlideNavViewController implements IDataListener, IPullLoadMore {

    private static final String TAG = "NScheduleBaseController";
    private FrameLayout mCurrRootView;

    private ScheduleBaseDataModel mScheduleDataModel;
    private ScheduleBaseUpdateModel mScheduleUpdateModel;

    private NScheduleDBMatchAdapter mRecyclerViewAdapter;
    protected String competitionId;
    private static final String EXTRA_KEY_COLUMN_ID = "NScheduleBaseController_EXTRA_KEY_COLUMN_ID";

    /**
     * This field is created lazily the first time cached or refreshed data arrives, and it stays
     * null until then.
     */
    private BaseRecyclerStickyViewEx mStickyView;

    /**
     * The constructor is package-private, so only subclasses in this package can extend the class.
     */
    NScheduleBaseController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_n_schedule_base_layout;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    /**
     * EXTRA_KEY_COLUMN_ID is private, so initData can only find the competition id in a bundle
     * built here.
     */
    public static Bundle newBundle(String column_id) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_COLUMN_ID, column_id);
        return bundle;
    }

    protected abstract ScheduleBaseDataModel getScheduleDataModel();

    protected abstract ScheduleBaseUpdateModel getScheduleUpdateModel();

    @Override
    protected void initData(Bundle data) {
        if (data != null) {
            competitionId = data.getString(EXTRA_KEY_COLUMN_ID);
        }
    }

    @Override
    protected void initViews(View view) {

        super.initViews(view);

        mCurrRootView = (FrameLayout) view.findViewById(R.id.curr_root_view);

        // The models are obtained after super.initViews and before loading starts, so loadData and
        // the callbacks find them in place.
        mScheduleDataModel = getScheduleDataModel();
        mScheduleUpdateModel = getScheduleUpdateModel();

        showLoadingView();
    }

    @Override
    protected void initRecyclerView(View root) {
        super.initRecyclerView(root);
        mRecyclerViewAdapter = getScheduleAdapter();
        if (mPullRefreshRecyclerView != null) {
            // The list has a footer but no header. The adapter is attached only after initView has
            // configured it.
            mPullRefreshRecyclerView.setHasHeader(false);
            mPullRefreshRecyclerView.setHasFooter(true);
            mPullRefreshRecyclerView.initView();
            mPullRefreshRecyclerView.setAutoLoading(true);
            mPullRefreshRecyclerView.setAdapter(mRecyclerViewAdapter);
        }

        if (mPullToRefreshContainer != null) {
            // The controller itself receives onMorePrev and onMoreNext from the container.
            mPullToRefreshContainer.enablePrevNxtMode(this);
        }

        // 点击列表item事件
        mPullRefreshRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                SportsLogger.debug(TAG, "--->onItemClick(View view=" + view + ", int i=" + i + ")");

                if (mRecyclerViewAdapter != null) {
                    int viewType = mRecyclerViewAdapter.getViewType(i);
                    Object itemData = mRecyclerViewAdapter.getBeanItemData(i);
                    // Only view types 2 and 3 whose data is a ScheduleMatchItem respond to a tap.
                    // Other rows are ignored.
                    if ((2 == viewType
                            ||
                            3 == viewType)
                            && itemData instanceof ScheduleMatchItem) {
                        ScheduleMatchItem matchItem = (ScheduleMatchItem) itemData;
                        // A detail URL, if present, is opened first. Otherwise the page is opened
                        // from the match info and its share item. Either way the tap is then
                        // tracked with competitionId and the match's live period.
                        if (!TextUtils.isEmpty(matchItem.getMatchDetailUrl())){
                            SportsUtils.openUrl(getContext(),matchItem.getMatchDetailUrl(),null);
                        }else {
                            SportsUtils.openMatchDetail(getContext(), matchItem.getMatchInfo(), matchItem.getRoseShareItem());
                        }
                        DbBossTracker.track(competitionId, matchItem.getLivePeriod());
                    }
                }
            }

        });
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    protected NScheduleDBMatchAdapter getScheduleAdapter() {
        return new NScheduleDBMatchAdapter(mContext);

    }

    @Override
    protected void loadData() {
        if (mScheduleDataModel != null) {
            mScheduleDataModel.loadData();
        }
    }

    @Override
    public void onMorePrev() {
        SportsLogger.debug(TAG, "-->onMorePrev()");
        if (mScheduleDataModel != null) {
            mScheduleDataModel.loadPrevData();
        }
    }

    @Override
    public void onMoreNext() {
        SportsLogger.debug(TAG, "-->onMoreNext()");
        if (mScheduleDataModel != null) {
            mScheduleDataModel.loadMoreData();
        }
    }

    /**
     * The result comes back through onDataComplete or onDataError in refresh mode.
     */
    private void loadDataFromNet() {
        if (mScheduleDataModel != null) {
            mScheduleDataModel.refreshData();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel model, String mode) {
        if (model instanceof ScheduleBaseDataModel) {
            //1. on load data from cache complete
            if (BaseDataModel.isFromCache(mode)) {
                SportsLogger.debug(TAG, "-->onDataComplete()--from cache,competitionId=" + competitionId);
                refreshListView();
                //*1.cache is empty, should refresh data from network
                if (isContentEmpty()) {
                    SportsLogger.debug(TAG, "-->-->onDataComplete()--from cache-- cache is empty ,now load data from network");
                    loadDataFromNet();
                } else {
                    SportsLogger.debug(TAG, "-->-->onDataComplete()--from cache-- cache is not empty ,just show cache content");
                    // The sticky header is created before the scroll, and the timer is started
                    // only after content is shown.
                    initStickyView();
                    locateRecyclerView();
                    showContentView();
                    startRefreshTimerTask();
                }
            }
            //2. on refresh data from network complete
            else if (BaseDataModel.isFromRefresh(mode)) {
                SportsLogger.debug(TAG, "-->onDataComplete()--from refresh,competitionId=" + competitionId);
                // The sticky header is created even when the result is empty; showEmptyView then
                // hides it again.
                initStickyView();
                refreshListView();

                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                    locateRecyclerView();
                }

                // The timer restarts after every refresh, whether the result is empty or not.
                startRefreshTimerTask();
            }
            //3.on load previous data complete
            else if (BaseDataModel.isFromLoadPrev(mode)) {
                SportsLogger.debug(TAG, "-->onDataComplete()--from load prev,competitionId=" + competitionId);
                refreshListView();
                // The first argument is true when the model has no earlier data left. The second
                // is the item count the model reports for this load, which it passes so the
                // container can position the list.
                mPullToRefreshContainer.onGetMorePrev(mScheduleDataModel.hasPrevData() ? false : true, mScheduleDataModel.getmLoadPrevItemCnt());
            }
            //4.on load more data complete
            else if (BaseDataModel.isFromLoadMore(mode)) {
                SportsLogger.debug(TAG, "-->onDataComplete()--from load more,competitionId=" + competitionId);
                refreshListView();
                // The second argument is false on success; the error path at 608 passes true.
                mPullToRefreshContainer.onGetMoreNext(mScheduleDataModel.hasMoreData() ? false : true, false);
            }
        } else if (model instanceof ScheduleBaseUpdateModel) {
            SportsLogger.debug(TAG, "-->onDataComplete()--from update,competitionId=" + competitionId);
            // An update can only be merged into an existing main model.
            if (mScheduleDataModel == null) {
                return;
            }

            // When syncDataFrom returns false, the list, the timer and the cache are all left
            // untouched here.
            boolean hasDataToUpdate = mScheduleDataModel.syncDataFrom(mScheduleUpdateModel.getResponseData());
            if (hasDataToUpdate) {
                refreshListView();
                //1.update success, restart update timer task
                startRefreshTimerTask();
                //2.update cache data
                mScheduleDataModel.asyncStoreCache(mScheduleDataModel.getResponseData());
            }
        }


    }

    @Override
    public void onDataError(BaseDataModel model, int code, String tip, String mode) {
        // Errors from the update model match no branch, so a failed poll shows nothing. Every
        // main-model error shows a toast, whatever the mode.
        if (model instanceof ScheduleBaseDataModel) {
            //1. on refreshData form network error
            DLTipsToast.showTipsError(tip);
            if (BaseDataModel.isFromRefresh(mode)) {
                SportsLogger.debug(TAG, "-->onDataError()--from refresh,competitionId=" + competitionId);
                refreshListView();
                //request data from Interface error
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
                startRefreshTimerTask();

                onRefreshComplete(false);
            }
            //2. on load previous data error
            else if (BaseDataModel.isFromLoadPrev(mode)) {
                SportsLogger.debug(TAG, "-->onDataError()--from load prev,competitionId=" + competitionId);
                // On error the container gets -1 as the item count.
                mPullToRefreshContainer.onGetMorePrev(false, -1);
            }
            //3. on load more data error
            else if (BaseDataModel.isFromLoadMore(mode)) {
                SportsLogger.debug(TAG, "-->onDataError()--from load more,competitionId=" + competitionId);
                mPullToRefreshContainer.onGetMoreNext(false, true);
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String mode) {
        SportsLogger.debug(TAG, "--->onDataCancel()--" + "dataType=" + mode + ",competitionId=" + competitionId);
    }

    @Override
    protected boolean isContentEmpty() {
        // A missing adapter counts as empty, so code that calls this before the adapter exists
        // treats the page as empty.
        return (mRecyclerViewAdapter == null
                ||
                mRecyclerViewAdapter.getDataCount() <= 0);
    }

    @Override
    protected long getRefreshInterval() {
        // The model's frequency is multiplied by 1000L, so the product is computed as a long. A
        // frequency of 30 gives 30000, and with no model the result is 60000.
        return mScheduleDataModel == null ? 1000 * 60 : mScheduleDataModel.getUpdateFrequency() * 1000L;
    }

    @Override
    protected void autoRefreshTask() {
        super.autoRefreshTask();
        //只更新数据
        if (mScheduleUpdateModel != null) {
            mScheduleUpdateModel.refreshData();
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
    protected void showContentView() {
        super.showContentView();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (null != mStickyView) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mStickyView != null) {
            mStickyView.applyTheme();
        }
    }

    /**
     * A retry goes back through loadData, so it starts from the cache path again, just like the
     * first load.
     */
    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        showLoadingView();
        if (mScheduleDataModel != null) {
            mScheduleDataModel.loadData();
        }
    }

    private void refreshListView() {
        if (mRecyclerViewAdapter != null) {
            // With no model, the adapter is given a null list.
            mRecyclerViewAdapter.onDataSetChanged(mScheduleDataModel != null ? mScheduleDataModel.getBeanDataList() : null);
        }
    }

    private void initStickyView() {
        SportsLogger.debug(TAG, "--->initStickyView() begin-- mStickyView=" + mStickyView);
        // The header is built only once. It is added across the root's full width and hooked to
        // the list's scrolling, so later refreshes reuse it.
        if (null == mStickyView) {
            mStickyView = new ScheduleDBGrpStickyView(getContext());
            mStickyView.applyTheme();

            if (null != mCurrRootView && null != mStickyView) {
                mCurrRootView.addView(mStickyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
            }
        }
        SportsLogger.debug(TAG, "--->initStickyView() end-- mStickyView=" + mStickyView);
    }

    private void locateRecyclerView() {
        if (null == mPullRefreshRecyclerView || null == mScheduleDataModel) {
            return;
        }
        // A negative position is turned into 0. The offset from schedule_date_view_height places
        // the target item that many pixels below the top of the list.
        int position = mScheduleDataModel.getFstPreStartOrOnGoingMatchBeanPos();
        SportsLogger.debug(TAG, "--->locateRecyclerView()--fstPreStartOrOnGoingMatchPos:" + position +
                ",competitionId:" + competitionId);

        scrollToPositionWithOffset(position < 0 ? 0 : position, Application.getDimensionPixelSize(R.dimen.schedule_date_view_height));
    }

    private void scrollToPositionWithOffset(int position, int offset) {
        SportsLogger.debug(TAG, "-->scrollToPositionWithOffset(int position=" + position + ", int offset=" + offset + ")--"
                + "competitionId:" + competitionId + ",Item Count:" + mRecyclerViewAdapter.getDataCount());
        if (null == mPullRefreshRecyclerView || null == mRecyclerViewAdapter || mRecyclerViewAdapter.getDataCount() <= 0) {
            return;
        }

        //如果position越界，则修正到有效范围
        if (position <= 0) {
            position = 0;
            offset = 0;
        } else if (position >= mRecyclerViewAdapter.getDataCount()) {
            position = mRecyclerViewAdapter.getDataCount() - 1;
            offset = 0;
        }

        SportsLogger.debug(TAG, "--->scrollToPositionWithOffset()--position:" + position + ",offset:" + offset);

        RecyclerView.LayoutManager layoutManager = mPullRefreshRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mPullRefreshRecyclerView.getHeaderViewsCount() + position, offset);
        }

    }

    @Override
    protected void releaseModels() {
        releaseDataModel(this.mScheduleDataModel);
        releaseDataModel(this.mScheduleUpdateModel);
    }

    @Override
    public final void onShow() {
        super.onShow();
        trackBossEvent();
    }

    protected void trackBossEvent() {

    }
}
