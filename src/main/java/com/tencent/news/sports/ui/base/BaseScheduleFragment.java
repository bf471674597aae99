/*
 * Shows a schedule of matches in a pull-to-load list fed by a MatchListDataModel that the subclass
 * creates; load results come back through onDataComplete, onDataError and onDataCancel.
 * onCreateViewEx builds the views and starts the first load. Later loads come from the error
 * view's retry, from pulls at the top or bottom, and from a match-detail refresh in onResume after
 * a live match was opened. onTouch records the vertical drag in mDeltaY, which the pull callbacks
 * read to decide whether a pull is long enough. notifyNetReqBegin and notifyNetReqDone set and
 * clear mIsNetRequestOnTheWay and report each change to an optional IScheduleRequestListener.
 */
package com.tencent.news.sports.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.DownloadAndOpenKBSView;
import com.tencent.news.sports.common.widget.TouchEventMonitorRelativeLayout;
import com.tencent.news.sports.common.widget.listview.PullLoadMoreView;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;
import com.tencent.news.sports.competition.schedule.adapter.ScheduleListAdapter;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.match.datamodel.MatchDetailUpdateModel;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * Base schedule list. Pulling down at the top loads earlier matches, pulling up at the bottom
 * loads later matches, and only one list request runs at a time.
 */
public abstract class BaseScheduleFragment extends SportBaseFragment
        implements View.OnTouchListener, IDataListener, IPullLoadMore,
        DownloadAndOpenKBSView.IOpenQQSportsListener, PullLoadMoreView.ITipsClickListener {
    private static final String TAG = "BaseScheduleFragment";
    /**
     * Argument key for a match id. onCreate copies it into mId, which findInitMatchLocation uses
     * to pick the first row shown.
     */
    public static final String KEY_INIT_MID = "init_mid";

    /**
     * Set by notifyNetReqBegin and cleared in every result callback; onMorePrev and onMoreNext
     * start no load while it is true.
     */
    protected boolean mIsNetRequestOnTheWay = false;

    protected CompetitionMatchList.CompetitionMatchListData mMatchListData;
    protected MatchListDataModel mDataModel;
    protected ScheduleListAdapter mAdapter;
    protected RecyclerViewEx mNoRefreshContentListView;

    /**
     * mLastY is the Y of the last ACTION_DOWN; mDeltaY is the drag offset from it, positive when
     * the finger moved down.
     */
    private float mLastY, mDeltaY;

    private View mRootView = null;

    private PullLoadMoreView mHeaderView;
    private DownloadAndOpenKBSView mSportsAppTriggerView;

    private IScheduleRequestListener mScheduleRequestListener;

    /**
     * Kept through cache results, so both the cached list and the first refresh scroll to this
     * match; a refresh-mode result sets it to null, and later scrolls fall back to date or live
     * match.
     */
    private String mId;
    /**
     * Mid of a live match opened through its share item; onResume requests its details once and
     * then clears it.
     */
    private String mWaitingRefreshMid = null;

    /** The data model that requests this list; its loads come back to this fragment. */
    protected abstract MatchListDataModel createDataModel();

    /**
     * Called for every click on a ScheduleMatchItem, with match info that may be null, even when
     * no page was opened.
     */
    protected abstract void trackMatchDetailOpenEvent(MatchInfo matchInfo);

    public abstract void onTipsBarClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString(KEY_INIT_MID);
        }
    }

    @Override
    public View onCreateViewEx(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = layoutInflater.inflate(R.layout.schedule_fragment_layout, container, false);
        initView();
        initAdapter();
        initListener();
        // The flag is set before the first load starts, so early pulls are refused until a result
        // callback clears it.
        notifyNetReqBegin();
        showLoadingView();
        // The model is created once and reused when the view is rebuilt; only its load is started
        // again here.
        if (mDataModel == null) {
            mDataModel = createDataModel();
        }
        mDataModel.loadData();
        return mRootView;
    }

    private void initView() {
        mLoadingLayout = (LoadingStateViewEx) mRootView.findViewById(R.id.loading_view);
        initRecyclerView(mRootView);
        // Both fields point to the same recycler view; the adapter, header and selection code use
        // this name.
        mNoRefreshContentListView = mPullToRefreshRecyclerView;
        mPullToRefreshRecyclerView.setHasHeader(false);
        mPullToRefreshRecyclerView.initView();
        mPullToRefreshContainer.enablePrevNxtMode(this);

        // The header shows the "more in the sports app" bar with the text the list data brings.
        mHeaderView = new PullLoadMoreView(getPluginActivity(), isHeaderViewNeedGrayBg());
        mHeaderView.setTipsBarClickListener(this);
        // As a header it counts in getHeaderViewsCount, which findInitMatchLocation adds to the
        // data index.
        mNoRefreshContentListView.addHeaderView(mHeaderView);

        mSportsAppTriggerView = (DownloadAndOpenKBSView) mRootView.findViewById(R.id.sport_download_view);
        if (mSportsAppTriggerView != null) {
            mSportsAppTriggerView.setTopDividerVisibility(true);
            mSportsAppTriggerView.setOpenQQSportsListener(this);
            mSportsAppTriggerView.setTitle("更多赛程更多数据");
        }
    }

    protected void initAdapter() {
        // The adapter is also kept across view rebuilds and only attached to the new list.
        if (mAdapter == null)
            mAdapter = new ScheduleListAdapter(getPluginActivity());
        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    protected void initListener() {
        mNoRefreshContentListView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onChildClick(position);
            }
        });
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view runs a full refresh, not a cache load.
                showLoadingView();
                getDataFromNet();
            }
        });

        // onTouch only receives events when the root is a TouchEventMonitorRelativeLayout;
        // otherwise mDeltaY stays 0 and both pull loads are refused.
        if (mRootView instanceof TouchEventMonitorRelativeLayout) {
            ((TouchEventMonitorRelativeLayout) mRootView).setDispatchTouchEventListener(this);
        }
    }

    /** Requests the current page again; its answer replaces the whole list. */
    public void getDataFromNet() {
        if (mDataModel != null) {
            // Unlike the pull callbacks, this does not check the in-flight flag first.
            notifyNetReqBegin();
            mDataModel.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update model reports back to this fragment, and onDataComplete routes its result to
        // onMatchInfoUpdated; the mid is cleared so the request runs once for each opened match.
        if (!TextUtils.isEmpty(mWaitingRefreshMid)) {
            MatchDetailUpdateModel updateModel = new MatchDetailUpdateModel(this);
            updateModel.setMatchId(mWaitingRefreshMid);
            updateModel.refreshData();
            mWaitingRefreshMid = null;
        }
        if (mSportsAppTriggerView != null) {
            mSportsAppTriggerView.checkState();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String loadMode) {
        SportsLogger.info(TAG, "-->onDataComplete(), loadMode=" + loadMode);
        // Detail updates share this callback with list loads and must not reach the list handling
        // below.
        if (dataModel instanceof MatchDetailUpdateModel) {
            onMatchInfoUpdated(dataModel.getResponseData());
            return;
        }
        // The data is read from the list model even when dataModel is another instance of it.
        mMatchListData = (CompetitionMatchList.CompetitionMatchListData) mDataModel.getResponseData();
        if (BaseDataModel.isFromCache(loadMode)) {
            // A cached list is shown at once, after its match info is refreshed from the pool; the
            // network answer follows.
            if (mMatchListData != null && !mMatchListData.isDataEmpty()) {
                for (DayMatchListInfo day : mMatchListData.getMatches().values()) {
                    MatchInfoPool.syncFromPool(day.getList());
                }
                notifySchduelDataSetChanged();
                resetListData(true, false);
            }
            // An always-net model refreshes by itself after its cache; an optional-net one stops
            // at a valid cache.
            if (dataModel.isOptionalNetCacheModel()) {
                // For an optional-net model this cache result ends the request; for any other
                // model the flag stays set until the network result arrives.
                notifyNetReqDone(true);
                updateNoMoreDataTipsBarContent();
            }
            return;
        }
        if (BaseDataModel.isFromRefresh(loadMode)) {
            // A refresh with null data shows the error view. Otherwise the list is replaced and
            // scrolled to the initial match, and mId is dropped.
            if (mMatchListData == null) {
                showErrorView();
            } else {
                notifySchduelDataSetChanged();
                resetListData(true, true);
            }
        } else if (BaseDataModel.isFromLoadPrev(loadMode)) {
            resetListData(false, false);
            // The first argument is true when no earlier data remains, and the second is the item
            // count the model reports as prepended.
            mPullToRefreshContainer.onGetMorePrev(!mDataModel.hasPrevData(), mDataModel.getPrependedItemCount());
        } else if (BaseDataModel.isFromLoadMore(loadMode)) {
            resetListData(false, false);
            mPullToRefreshContainer.onGetMoreNext(!mDataModel.hasMoreData(), false);
        }
        notifyNetReqDone(true);
        updateNoMoreDataTipsBarContent();
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int errCode, String errMsg, String loadMode) {
        SportsLogger.error(TAG, " -->onDataError() retCode=" + errCode + ", msg=" + errMsg);
        // Failed pulls only end the container's loading state. A failed load or refresh shows the
        // error view only when no rows are shown; otherwise it keeps the current content.
        if (BaseDataModel.isFromLoadPrev(loadMode)) {
            mPullToRefreshContainer.onGetMorePrev(false, -1);
        } else if (BaseDataModel.isFromLoadMore(loadMode)) {
            mPullToRefreshContainer.onGetMoreNext(false, true);
        } else if (dataModel instanceof MatchDetailUpdateModel) {
            // A failed detail update on resume shows nothing; it only releases the in-flight flag.
        } else if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
        // Every error path, detail updates included, clears the flag and reports failure.
        notifyNetReqDone(false);
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String loadMode) {
        // A cancelled load leaves existing rows in place and shows the error view only on an empty
        // list.
        if (isContentEmpty())
            showErrorView();
        notifyNetReqDone(false);
    }

    @Override
    protected boolean isContentEmpty() {
        // A missing adapter counts as empty.
        return mAdapter == null || mAdapter.getDataCount() <= 0;
    }

    private void onMatchInfoUpdated(Object data) {
        if (data instanceof MatchDetailPageInfo) {
            MatchDetailPageInfo po = (MatchDetailPageInfo) data;
            // MatchDetailUpdateModel has already put po's match into MatchInfoPool.
            if (mMatchListData != null) {
                // The new match info is merged into the list data, and that data is stored to the
                // cache, so a later cache load shows the update.
                mMatchListData.syncMatchInfo(po.getMatchInfo());
            }
            mDataModel.asyncStoreCache(mMatchListData);
        }
    }

    private int findInitMatchLocation() {
        // Fallback order: the mid's index, then the index chosen by date, then the adapter's live
        // match, then 0. For example, if the mid is absent (-1), the date index is 5 and one
        // header exists, the result is 6.
        int initLocation = mMatchListData.getMatchIndexAccordingMid(mId);
        if (initLocation < 0)
            initLocation = mMatchListData.getMatchIndexAccordingDate();
        if (initLocation < 0)
            initLocation = mAdapter.findLiveMatchPosition();
        if (initLocation < 0)
            initLocation = 0;
        if (mNoRefreshContentListView != null)
            initLocation += mNoRefreshContentListView.getHeaderViewsCount();
        SportsLogger.error(TAG, "-->findInitMatchLocation(), mid=" + mId + ", initLocation=" + initLocation);
        return initLocation;
    }

    private void resetListData(boolean scrollToInit, final boolean clearInitPos) {
        // The adapter always takes the model's full item list. scrollToInit is true only for cache
        // and refresh results, so pulls keep the current position.
        mAdapter.onDataSetChanged(mDataModel.getItems());
        if (isContentEmpty()) {
            showEmptyView();
            return;
        }
        showContentView();
        if (scrollToInit) {
            mNoRefreshContentListView.setSelectionFromTop(findInitMatchLocation(), 0);
            if(clearInitPos) {
                mId = null;
            }
        }
    }

    @Override
    public void onMorePrev() {
        SportsLogger.info(TAG, "-->onMorePrev(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        // Only a downward drag beyond 20 dp at the top loads history.
        if (isHistoryDataCompleted() || mIsNetRequestOnTheWay || mDeltaY <= SystemUtil.dpToPx(20)) {
            mPullToRefreshContainer.onGetMorePrev(isHistoryDataCompleted(), 0);
            return;
        }
        notifyNetReqBegin();
        mDataModel.loadPrevData();
    }

    @Override
    public void onMoreNext() {
        SportsLogger.info(TAG, "-->onMoreNext(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        // Only an upward drag beyond 20 dp at the bottom loads future matches.
        if (isFutureDataCompleted() || mIsNetRequestOnTheWay || mDeltaY >= -SystemUtil.dpToPx(20)) {
            mPullToRefreshContainer.onGetMoreNext(isFutureDataCompleted(), false);
            return;
        }
        notifyNetReqBegin();
        mDataModel.loadMoreData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets every event go on to the list. Other actions leave mDeltaY
        // unchanged, so the pull callbacks read the last move or up.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mDeltaY = event.getY() - mLastY;
                break;
            case MotionEvent.ACTION_MOVE:
                mDeltaY = event.getY() - mLastY;
                break;
            default:
        }
        return false;
    }

    protected boolean isHistoryDataCompleted() {
        return mDataModel != null && !mDataModel.hasPrevData();
    }

    protected boolean isFutureDataCompleted() {
        return mDataModel != null && !mDataModel.hasMoreData();
    }

    protected boolean isFooterViewNeedGrayBg() {
        return true;
    }

    protected boolean isHeaderViewNeedGrayBg() {
        return true;
    }

    /** The list's cache file: "sports_" and the subclass's tag, with colons as underscores. */
    public String getCacheFileName() {
        // Example: tag "cup:12" gives "sports_cup_12".
        return ("sports_" + getCacheFileTag()).replaceAll(":", "_");
    }

    protected abstract String getCacheFileTag();

    @Override
    protected void releaseModels() {
        releaseDataModel(mDataModel);
    }

    private boolean onChildClick(int position) {
        boolean isClickMatchItem = false;
        // Priority: an H5 url opens first, then a live match with a share item, then the plain
        // match detail. The boolean is not read by the click listener.
        Object clickedItemData = mAdapter.getBeanItemData(position);
        if (clickedItemData instanceof ScheduleMatchItem) {
            ScheduleMatchItem matchItem = (ScheduleMatchItem) clickedItemData;
            MatchInfo matchInfo = matchItem.getMatchInfo();
            String h5Url = matchItem.getMatchDetailUrl();
            Item item = matchItem.getRoseShareItem();
            if (!TextUtils.isEmpty(h5Url)) {
                SportsUtils.openH5Url(getPluginActivity(), h5Url,
                        matchInfo == null ? "" : matchInfo.getMatchTitle());
                isClickMatchItem = true;
            } else if (matchInfo != null) {
                // Only this path records the mid for the refresh in onResume.
                if (item != null && matchInfo.isLiveOngoing()) {
                    // Opens the share page, or the match page when the share item has no id.
                    JumpUtil.jump2MatchDetailPage(getPluginActivity(), matchInfo, item);
                    mWaitingRefreshMid = matchInfo.getMid();
                } else {
                    SportsUtils.openMatchDetail(getPluginActivity(), matchInfo.getMid());
                }
                isClickMatchItem = true;
            }

            trackMatchDetailOpenEvent(matchInfo);
        }
        return isClickMatchItem;
    }

    /**
     * Public, so callers outside can mark a request started; only the result callbacks clear it.
     */
    public void notifyNetReqBegin() {
        mIsNetRequestOnTheWay = true;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestBegin();
        }
    }

    private void notifyNetReqDone(boolean isSuccess) {
        mIsNetRequestOnTheWay = false;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestComplete(isSuccess);
        }
    }

    public void notifySchduelDataSetChanged() {
        if (mScheduleRequestListener != null) {
            // The listener receives the current list data; this is called after cache and refresh
            // results, not after pulls.
            mScheduleRequestListener.onDataSetChanged(mMatchListData);
        }
    }

    public void setNetrequestListener(IScheduleRequestListener listener) {
        // The listener can be replaced at any time, and null stops all three notifications.
        mScheduleRequestListener = listener;
    }

    public interface IScheduleRequestListener {
        void onRequestBegin();

        void onRequestComplete(boolean isSuccess);

        void onDataSetChanged(CompetitionMatchList.CompetitionMatchListData matchListData);
    }

    public void updateNoMoreDataTipsBarContent() {
        // The header text changes only when the data has a non-empty button; otherwise the old
        // text stays.
        if (mMatchListData != null && !TextUtils.isEmpty(mMatchListData.button) && mHeaderView != null) {
            mHeaderView.setTipBarText(mMatchListData.button);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mHeaderView != null) {
            mHeaderView.applyTheme();
        }
        if (mSportsAppTriggerView != null) {
            mSportsAppTriggerView.applyTheme();
        }
    }

    @Override
    public void openQQSports() {
        SportsLogger.info(TAG, "-->openQQSports()");
        // 点击数据完整度提示栏，打开体育APP
        onTipsBarClicked();
    }
}
