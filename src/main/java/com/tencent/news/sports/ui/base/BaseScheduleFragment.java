package com.tencent.news.sports.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.ScheduleListAdapter;
import com.tencent.news.sports.copy.CopyConfig;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.MatchDataFetcher;
import com.tencent.news.sports.data.matchdetail.MatchDetailPagePO;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.view.widget.DownloadAndOpenKBSView;
import com.tencent.news.sports.view.widget.PullLoadMoreView;
import com.tencent.news.sports.view.widget.TouchEventMonitorRelativeLayout;

import java.util.List;

/**
 * Base schedule list. Pulling down at the top loads earlier matches into the header, pulling up at
 * the bottom loads later matches into the footer, and only one list request runs at a time.
 */
public abstract class BaseScheduleFragment extends SportBaseFragment
        implements View.OnTouchListener,
        AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, DLHttpDataResponse, DownloadAndOpenKBSView.OnOpenQQSportsListener,
        PullLoadMoreView.OnTipsBarClickListener {
    private static final String TAG = "BaseScheduleFragment";
    public static final String KEY_INIT_MID = "init_mid";

    /**
     * Set by notifyNetReqBegin and cleared by notifyNetReqDone. While it is true, pull gestures
     * start no new load.
     */
    protected boolean mIsNetRequestOnTheWay = false;

    protected CompetitionMatchList.CompetitionMatchListData mMatchListData;

    private int mTotalItemCount;
    private float mLastY, mDeltaY;

    private View mRootView = null;

    private PullLoadMoreView mFooterView, mHeaderView;
    private DownloadAndOpenKBSView mSportsAppTriggerView;

    private IScheduleRequestListener mScheduleRequestListener;

    private boolean isFutureDataCompleted = false;
    private boolean isHistoryDataCompleted = false;

    private String cacheFileName;
    private String mId;
    /**
     * Mid of a live match opened through the share page. onResume requests one detail update for
     * it and then clears it.
     */
    private String mWaitingRefreshMid = null;

    @Override
    protected abstract void getDataFromNet();

    protected abstract void getFutureFromNet();

    protected abstract void getHistoryFromNet();

    protected abstract void trackMatchDetailOpenEvent(MatchInfo matchInfo);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString(KEY_INIT_MID);
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getPluginActivity());
        if (layoutInflater != null) {
            mRootView = layoutInflater.inflate(R.layout.schedule_fragment_layout, container, false);
            initView();
            initAdapter();
            initListener();
            // Marks a request as in flight before loading, so pull gestures stay ignored until a
            // response, error or cancel clears the flag.
            notifyNetReqBegin();
            getCacheData();
        }
        return mRootView;
    }

    private void initView() {
        mLoadingLayout = (LoadingStateViewEx)mRootView.findViewById(R.id.loading_view);
        mHeaderView = new PullLoadMoreView(getPluginActivity(), isHeaderViewNeedGrayBg());
        mFooterView = new PullLoadMoreView(getPluginActivity(), isFooterViewNeedGrayBg());
        mNoRefreshContentListView = (ExpandableListView) mRootView.findViewById(R.id.content_listview);
        // Header and footer are added here, before initAdapter sets the adapter. Older ListView
        // versions reject addHeaderView after setAdapter.
        mNoRefreshContentListView.addHeaderView(mHeaderView);
        mNoRefreshContentListView.addFooterView(mFooterView);
        mNoRefreshContentListView.setOnScrollListener(this);

        mHeaderView.setTipsBarClickListener(this);
        mFooterView.setTipsBarClickListener(this);
        // Only the header shows the "no more data" bar; its text comes from
        // updateNoMoreDataTipsBarContent.
        mFooterView.setShowNoDataTipsBar(false);

        mSportsAppTriggerView = (DownloadAndOpenKBSView) mRootView.findViewById(R.id.sport_download_view);

        if(mSportsAppTriggerView != null) {
            mSportsAppTriggerView.setTopDividerVisibility(true);
            mSportsAppTriggerView.setOpenQQSportsListener(this);
            mSportsAppTriggerView.setTitle("更多赛程更多数据");
        }
    }

    protected void initAdapter() {
        if (mAdapter == null)
            mAdapter = new ScheduleListAdapter(getPluginActivity());
        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    protected void initListener() {
        mNoRefreshContentListView.setOnScrollListener(this);
        mNoRefreshContentListView.setOnChildClickListener(this);
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the same begin path, so the in-flight flag is set before the
                // new request.
                showLoadingView();
                notifyNetReqBegin();
                getDataFromNet();
            }
        });

        if (mRootView instanceof TouchEventMonitorRelativeLayout) {
            ((TouchEventMonitorRelativeLayout) mRootView).setDispatchTouchEventListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(mWaitingRefreshMid)) {
            MatchDataFetcher.requestUpdate(mWaitingRefreshMid, "sports_match_detail_update", this);
            // Cleared so each tap on a live match gives one update request, not one per resume.
            mWaitingRefreshMid = null;
        }
        if(mSportsAppTriggerView != null) {
            mSportsAppTriggerView.refreshState();
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String result) {
        SportsLogger.info(TAG, "IN onHttpRecvOK");

        if (request != null && result != null) {
            // Detail updates return early and never touch the in-flight flag. onResume does not
            // set the flag for them either.
            if ("sports_match_detail_update".equals(request.getTag())) {
                onMatchInfoUpdated(MatchDataFetcher.parseMatchDetail(result));
                return;
            } else {
                CompetitionMatchList jsonData = MatchDataFetcher.parseMatchList(result);

                if ("sports_hot_schedule_cur".equals(request.getTag())) {
                    onCurDataReceived(jsonData);
                } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                    onPrevDataReceived(jsonData);
                } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                    onNextDataReceived(jsonData);
                }

                // After any list page, the whole merged list is written to cache and its matches
                // pushed to the pool.
                onObtainRemoteData(mMatchListData);
            }
        }

        // Runs even when request or result is null, so the in-flight flag is always released.
        notifyNetReqDone(true);
        updateNoMoreDataTipsBarContent();
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode retCode, String msg) {
        String error = " -->onHttpRecvError() retCode=" + retCode + ", msg=" + msg;
        SportsLogger.error(TAG, error);
        if (request != null) {
            // A failed first load shows the error view only if nothing is displayed. Failed page
            // loads just stop the header or footer spinner.
            if ("sports_hot_schedule_cur".equals(request.getTag())) {
                if (isContentEmpty())
                    showErrorView();
                else
                    showContentView();
            } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                mHeaderView.finishLoading(false);
            } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                mFooterView.finishLoading(false);
            }
        }

        notifyNetReqDone(false);
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        SportsLogger.info(TAG, "IN onHttpRecvCancelled");
        // A cancel shows the error view only when the list is empty, so cached content stays
        // visible.
        if(isContentEmpty())
            showErrorView();
        notifyNetReqDone(false);
    }

    private void onMatchInfoUpdated(Object data) {
        if (data instanceof MatchDetailPagePO) {
            MatchDetailPagePO po = (MatchDetailPagePO) data;
            MatchInfoPool.getInstance().save(po.getMatchInfo());
            if (mMatchListData != null) {
                mMatchListData.syncMatchInfo(po.getMatchInfo());
            }
            super.saveDataToCache(mMatchListData, getCacheFileName());
        }
    }

    @Override
    protected void expandAllGroup() {
        if (mNoRefreshContentListView != null) {
            final ExpandableListAdapter adapter = mNoRefreshContentListView.getExpandableListAdapter();
            if (adapter != null) {
                int count = adapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    mNoRefreshContentListView.expandGroup(i);
                }
            }
        }
    }

    protected void onCurDataReceived(Object jsonData) {
        if (jsonData == null || !(jsonData instanceof CompetitionMatchList))
            return;
        SportsLogger.info(TAG, "onCurDataReceived ...");
        CompetitionMatchList schedules = (CompetitionMatchList) jsonData;
        // A non-zero code or missing data counts as an error for the first page.
        if (schedules.getCode() != 0 || schedules.getData() == null) {
            showErrorView();
        } else {
            mMatchListData = schedules.getData();
            notifySchduelDataSetChanged();
            resetListData(true, true);

            // A fresh current page replaces all data, so both directions may load again.
            isHistoryDataCompleted = false;
            isFutureDataCompleted = false;

            stopHeaderRefresh();
            stopFooterRefresh();
        }
    }

    /**
     * Picks the row to scroll to. It tries the initial mid first, then date, then match period,
     * then row 0. It adds the header count because list positions include headers. Example: match
     * index 5 with one header gives position 6.
     */
    private int findInitMatchLocation() {
        int initLocation = mMatchListData.getMatchIndexAccordingMid(mId);
        if (initLocation < 0)
            initLocation = mMatchListData.getMatchIndexAccordingDate();
        if (initLocation < 0)
            initLocation = mMatchListData.getMatchIndexAccordingMatchPeriod();
        if (initLocation < 0)
            initLocation = 0;
        if (mNoRefreshContentListView != null)
            initLocation += mNoRefreshContentListView.getHeaderViewsCount();
        SportsLogger.error(TAG, "-->findInitMatchLocation(), mid=" + mId + ", initLocation=" + initLocation);
        return initLocation;
    }

    protected void onPrevDataReceived(Object jsonData) {
        if (jsonData == null || !(jsonData instanceof CompetitionMatchList))
            return;

        SportsLogger.info(TAG, "onPrevDataReceive");
        CompetitionMatchList newDatas = (CompetitionMatchList) jsonData;
        if (newDatas == null || newDatas.getData() == null) {
            return;
        }
        CompetitionMatchList.CompetitionMatchListData newMatchListData = newDatas.getData();
        if (mMatchListData == null) {
            mMatchListData = newMatchListData;
        } else {
            mMatchListData.prependData(newMatchListData);
        }

        // The completed flag is taken from each page, so a later empty page can still end loading.
        isHistoryDataCompleted = newDatas.isDataCompleted();

        resetListData(false, false);

        // Keeps the rows the user was viewing in place after prepending. Jumping to the first old
        // row with the header height as offset leaves the header visible above it.
        int selViewIdx = getSelViewIdx(newMatchListData.getGrpCount());
        int headerHeight = 0;
        if (mHeaderView != null)
            headerHeight = mHeaderView.getViewHeight();
        if (mNoRefreshContentListView != null)
            mNoRefreshContentListView.setSelectionFromTop(selViewIdx, headerHeight);

        stopHeaderRefresh();
    }

    protected void onNextDataReceived(Object jsonData) {
        if (jsonData == null || !(jsonData instanceof CompetitionMatchList))
            return;
        SportsLogger.info(TAG, "onNextDataReceived ");
        CompetitionMatchList newDatas = (CompetitionMatchList) jsonData;
        if (newDatas.getData() != null) {
            if (mMatchListData == null) {
                mMatchListData = newDatas.getData();
            } else {
                mMatchListData.appendData(newDatas.getData());
            }

            isFutureDataCompleted = newDatas.isDataCompleted();
            resetListData(false, false);
            stopFooterRefresh();
        }
    }

    /**
     * mMatchListData must be non-null here, because it is dereferenced without a check.
     */
    private void resetListData(boolean scrollToInit, final boolean clearInitPos) {
        if (mAdapter != null && !mMatchListData.isDataEmpty()) {
            mAdapter.setData(mMatchListData.getMatchListGroup());
            mAdapter.notifyDataSetChanged();
            expandAllGroup();
            if(scrollToInit) {
                // Posted so the selection is applied after the list has laid out the new adapter
                // data.
                mNoRefreshContentListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mNoRefreshContentListView != null) {
                            mNoRefreshContentListView.setSelection(findInitMatchLocation());
                        }
                        // The cache load passes false, so mId survives and the later network load
                        // scrolls to the same match again.
                        if(clearInitPos) {
                            mId = null;
                        }
                        showContentView();
                    }
                });
            } else {
                showContentView();
            }
        } else {
            showEmptyView();
        }
    }

    private void stopHeaderRefresh() {
        if (mHeaderView != null) {
            mHeaderView.finishLoading(isHistoryDataCompleted());
        }
    }

    private void stopFooterRefresh() {
        if (mFooterView != null) {
            mFooterView.finishLoading(isFutureDataCompleted());
        }
    }

    /**
     * Counts flat rows for the first grpCount groups: one row per group plus its children, plus
     * headers. This holds because expandAllGroup has run. Example: groups with 3 and 4 children
     * and one header give 2+7+1 = 10.
     */
    private int getSelViewIdx(int grpCount) {
        int selViewIdx = 0;
        if (mAdapter != null) {
            int count = 0;
            for (int grpIdx = 0; grpIdx < grpCount; ++grpIdx) {
                ++count;
                count += mAdapter.getChildrenCount(grpIdx);
            }
            selViewIdx = count + mNoRefreshContentListView.getHeaderViewsCount();
        }
        return selViewIdx;
    }

    /**
     * Records vertical drag from the root view's dispatch. A positive delta means the finger moved
     * down. Returns false so the list still gets the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads are decided only when scrolling stops. An upward drag beyond the configured
        // threshold at the bottom loads future matches. A downward drag beyond it at the top loads
        // history.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mFooterView != null && !mFooterView.isLoading() //进度条没显示出来
                    && isListViewAtBot()
                    && mDeltaY < (CopyConfig.getValue(20) * -1)
            ) {
                // 上拉加载更多
                if (!isFutureDataCompleted()) {
                    triggerLoadMoreFutureData();
                }
            } else if (mHeaderView != null && !mHeaderView.isLoading() //进度条没显示出来
                    && isListViewAtTop()
                    && mDeltaY > CopyConfig.getValue(20)
                    ) {
                //下拉历史记录
                if (!isHistoryDataCompleted()) {
                    triggerLoadMoreHistoryData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes header and footer rows, so "at bottom" means the footer is the
        // last visible row.
        mTotalItemCount = totalItemCount;
    }

    // 下拉加载历史记录
    private void triggerLoadMoreHistoryData() {
        SportsLogger.info(TAG, "-->triggerLoadMoreHistoryData(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        if (!mIsNetRequestOnTheWay) {
            mHeaderView.startLoading();
            notifyNetReqBegin();
            getHistoryFromNet();
        }
    }

    // 上拉加载未来记录
    private void triggerLoadMoreFutureData() {
        SportsLogger.info(TAG, "-->triggerLoadMoreFutureData(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        if (!mIsNetRequestOnTheWay) {
            mFooterView.startLoading();
            mNoRefreshContentListView.setSelection(mNoRefreshContentListView.getBottom());
            notifyNetReqBegin();
            getFutureFromNet();
        }
    }

    private boolean isListViewAtTop() {
        SportsLogger.info(TAG, "isListViewAtTop ");
        // Counts as top only when the first child sits exactly at the list's top edge; a partly
        // scrolled header does not count.
        if (mNoRefreshContentListView != null
                && mNoRefreshContentListView.getFirstVisiblePosition() == 0
                && mNoRefreshContentListView.getChildAt(0) != null
                && mNoRefreshContentListView.getChildAt(0).getTop() == 0)
            return true;
        return false;
    }

    private boolean isListViewAtBot() {
        return mNoRefreshContentListView != null
                && mNoRefreshContentListView.getLastVisiblePosition() == mTotalItemCount - 1;
    }

    protected boolean isHistoryDataCompleted() {
        return this.isHistoryDataCompleted;
    }

    protected boolean isFutureDataCompleted() {
        return this.isFutureDataCompleted;
    }

    protected boolean isFooterViewNeedGrayBg() {
        return true;
    }

    protected boolean isHeaderViewNeedGrayBg() {
        return true;
    }

    @Override
    public String getCacheFileName() {
        // Built once and memoized. Colons in the tag are replaced so the name is usable as a file
        // name.
        if(TextUtils.isEmpty(cacheFileName)) {
            cacheFileName = ConstantsCopy.CACHE_PATH + "sports_" + getCacheFileTag();
            if (cacheFileName != null) {
                cacheFileName = cacheFileName.replaceAll(":", "_");
            }
        }
        return cacheFileName;
    }

    protected abstract String getCacheFileTag();

    @Override
    @SuppressWarnings("unchecked")
    protected void onObtainLocalData(Object localData) {
        // An empty cached list is still assigned but not shown.
        if(localData instanceof CompetitionMatchList.CompetitionMatchListData) {
            mMatchListData = (CompetitionMatchList.CompetitionMatchListData)localData;
            if(mMatchListData.isDataEmpty()) {
                return;
            }
            syncMatchInfoFromPool(mMatchListData);
            notifySchduelDataSetChanged();
            // Does not clear mId, so the network result can still scroll to the initial match.
            resetListData(true, false);
        }
    }

    @SuppressWarnings("unchecked")
    protected void onObtainRemoteData(CompetitionMatchList.CompetitionMatchListData remoteData) {
        if(remoteData != null) {
            super.saveDataToCache(remoteData, getCacheFileName());
            syncMatchInfoToPool(remoteData);
        }
    }

    @Override
    protected Object onSyncingDataFromPoolRequested() {
        // Returning true reports the sync as done here; with no data the decision goes to the base
        // class.
        if(mMatchListData != null) {
            syncMatchInfoFromPool(mMatchListData);
            return true;
        }
        return super.onSyncingDataFromPoolRequested();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDataSyncedFromPool(Object pooldata) {
        notifySchduelDataSetChanged();
    }

    private void syncMatchInfoToPool(CompetitionMatchList.CompetitionMatchListData data) {
        if(data != null) {
            List<CompetitionMatchList.ScheduleMatchItem> matchItemList = data.getAllMatchList();
            // Saves each match's info to the shared pool, so other screens see the newest state.
            if(matchItemList != null && matchItemList.size() > 0) {
                for(CompetitionMatchList.ScheduleMatchItem item : matchItemList) {
                    MatchInfoPool.getInstance().save(item.getMatchInfo());
                }
                matchItemList.clear();
            }
        }
    }

    private void syncMatchInfoFromPool(CompetitionMatchList.CompetitionMatchListData data) {
        if(data != null) {
            List<CompetitionMatchList.ScheduleMatchItem> matchItemList = data.getAllMatchList();
            if(matchItemList != null && matchItemList.size() > 0) {
                for(CompetitionMatchList.ScheduleMatchItem item : matchItemList) {
                    MatchInfoPool.getInstance().fetch(item.getMatchInfo());
                }
                matchItemList.clear();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Priority: an H5 URL opens first. Next, a live match with a share item opens the share page
     * and remembers its mid for a refresh on resume. Otherwise the match detail opens. Tracking
     * runs for every match item, even when matchInfo is null.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean isClickMatchItem = false;

        if(mAdapter != null) {
            Object clickedItemData = mAdapter.getChild(groupPosition, childPosition);
            if(clickedItemData != null && clickedItemData instanceof CompetitionMatchList.ScheduleMatchItem) {
                MatchInfo matchInfo = ((CompetitionMatchList.ScheduleMatchItem) clickedItemData).getMatchInfo();
                String h5Url = ((CompetitionMatchList.ScheduleMatchItem) clickedItemData).getH5Url();
                Item item = ((CompetitionMatchList.ScheduleMatchItem) clickedItemData).getRoseShareItem();
                if (!TextUtils.isEmpty(h5Url)) {
                    SportsUtils.openH5Url(getPluginActivity(), h5Url,
                            matchInfo == null ? "" : matchInfo.getMatchTitle());
                    isClickMatchItem = true;
                } else if (matchInfo != null) {
                    if (item != null && matchInfo.isLiveOngoing()) {
                        SportsUtils.openRoseShare(getPluginActivity(), item);
                        mWaitingRefreshMid = matchInfo.getMid();
                    } else {
                        SportsUtils.openMatchDetail(getPluginActivity(), matchInfo.getMid());
                    }
                    isClickMatchItem = true;
                } else {
                    isClickMatchItem = false;
                }

                trackMatchDetailOpenEvent(matchInfo);
            }
        }
        return isClickMatchItem;
    }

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
            mScheduleRequestListener.onDataSetChanged(mMatchListData);
        }
    }

    public void setNetrequestListener(IScheduleRequestListener listener) {
        mScheduleRequestListener = listener;
    }

    public interface IScheduleRequestListener {
        void onRequestBegin();

        void onRequestComplete(boolean isSuccess);

        void onDataSetChanged(CompetitionMatchList.CompetitionMatchListData matchListData);
    }

    public void updateNoMoreDataTipsBarContent() {
        // The header bar text comes from the list data and is kept when the data has none.
        if (mMatchListData != null && !TextUtils.isEmpty(mMatchListData.button) && mHeaderView != null) {
            mHeaderView.setTipBarText(mMatchListData.button);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        SportsUtils.applyTheme(mHeaderView);
        SportsUtils.applyTheme(mFooterView);

        if(mSportsAppTriggerView != null) {
            mSportsAppTriggerView.applyTheme();
        }
    }

    /**
     * Opening the sports app from the trigger view behaves like tapping the tips bar.
     */
    @Override
    public void openQQSports() {
        SportsLogger.info(TAG, "-->openQQSports()");
        // 点击数据完整度提示栏，打开体育APP
        onTipsBarClicked();
    }
}
