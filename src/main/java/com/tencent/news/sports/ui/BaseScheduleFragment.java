/*
 * Shows a scrollable schedule of matches loaded by a MatchListDataModel that a subclass supplies,
 * and pages to earlier or later matches when the list is dragged past either end. onCreateViewEx
 * builds the views, the adapter and the listeners, marks a request as begun, and starts the
 * model's load. The model's result comes back through onDataComplete, onDataError or onDataCancel.
 * These switch between the loading, empty, error and content views and clear the in-flight flag.
 * The finger distance recorded in onTouch, together with that flag, decides whether onMorePrev and
 * onMoreNext really request a page. An optional IScheduleRequestListener hears when each request
 * begins and ends, and receives every new timeline.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.PackageUtils;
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
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.CompetitionMatchListData;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * 赛程Fragment基类
 * 封装了赛程页面的公共属性和方法，供外部扩展不同的赛程项目
 */
public abstract class BaseScheduleFragment extends SportBaseFragment implements View.OnTouchListener,
        IDataListener, IPullLoadMore {
    /** 指定初始化定位时的比赛的mid */
    public static final String KEY_INIT_MID = "init_mid";

    private static final String TAG = "BaseScheduleFragment";
    /** 根布局文件 */
    private View mRootView = null;

    /** 下载KBS提示按钮 */
    private DownloadAndOpenKBSView mDownloadOpenKBSView = null;
    /** listview中首部 **/
    private PullLoadMoreView mHeaderView;
    /** 监听手指滑动距离 **/
    private float mDeltaY;
    /** 上一次监听手指的y轴位置 **/
    private float mLastY;

    /** 网络请求监听者，通知面板显示的切换 */
    private IScheduleRequestListener mScheduleRequestListener;

    /** 是否正在拉取数据 */
    protected boolean mIsNetRequestOnTheWay = false;
    /** 反映全部赛程时间线的赛程列表数据源 */
    protected CompetitionMatchListData mMatchListData;
    /** Requests the list (current, earlier and later pages) and keeps its cache. */
    protected MatchListDataModel mDataModel;
    /**
     * Created by initAdapter, which subclasses may override with a subtype. isContentEmpty treats
     * a null adapter as empty.
     */
    protected ScheduleListAdapter mAdapter;
    /**
     * Points to the same list as mPullToRefreshRecyclerView once initView has run. Its header
     * count offsets the initial scroll position.
     */
    protected RecyclerViewEx mNoRefreshContentListView;

    /** 初始定位比赛的mid */
    private String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mId stays null, and findInitMatchLocation falls back to the date
        // lookup whenever the mid lookup returns a negative index.
        Bundle bundle = getArguments(); //得到传值过来的参数
        if (bundle != null) {
            mId = bundle.getString(KEY_INIT_MID);
        }
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.schedule_fragment_layout, container, false);
        // initView must run first, because initAdapter and initListener use the list, the loading
        // layout and the download view that it sets up.
        initView();
        initAdapter();
        initListener();
        // The flag is set before loadData, so paging pulls are refused until one of the data
        // callbacks clears it.
        notifyNetReqBegin();
        showLoadingView();
        // The model is created once per fragment. When the view is recreated, the same model is
        // asked to load again.
        if (mDataModel == null) {
            mDataModel = createDataModel();
        }
        mDataModel.loadData();
        return mRootView;
    }

    private void initView() {
        mLoadingLayout = (LoadingStateViewEx) mRootView.findViewById(R.id.loading_view);
        initRecyclerView(mRootView);
        mNoRefreshContentListView = mPullToRefreshRecyclerView;
        mPullToRefreshRecyclerView.setHasHeader(false);
        mPullToRefreshRecyclerView.initView();
        // Passes this fragment as the IPullLoadMore whose onMorePrev and onMoreNext handle pulls
        // at the list's two ends.
        mPullToRefreshContainer.enablePrevNxtMode(this);
        mHeaderView = new PullLoadMoreView(getPluginActivity(), true);
        // Because this row is a list header, findInitMatchLocation adds the header count to data
        // indexes.
        mNoRefreshContentListView.addHeaderView(mHeaderView);
        // This view is null-checked before each use in initListener and onResume.
        mDownloadOpenKBSView = (DownloadAndOpenKBSView) mRootView.findViewById(R.id.sport_download_view);
    }

    /**
     * 初始化列表adapter
     */
    protected void initAdapter() {
        // The adapter is reused if the view is recreated, so existing data survives.
        if (mAdapter == null) {
            mAdapter = new ScheduleListAdapter(getPluginActivity());
        }
        // The adapter is attached on every view creation, because the list view is new each time.
        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    protected void initListener() {
        mNoRefreshContentListView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The boolean that onChildClick returns is ignored here.
                onChildClick(position);
            }
        });
        mLoadingLayout.setOnErrorClickListener(new ErrorRetryClickListener(this));

        // Only this root type reports touches to onTouch. With any other root, mDeltaY stays 0,
        // which is neither above 20 dp nor below -20 dp, so both paging pulls are always refused.
        if (mRootView instanceof TouchEventMonitorRelativeLayout) {
            ((TouchEventMonitorRelativeLayout) mRootView).setDispatchTouchEventListener(this);
        }

        if (mDownloadOpenKBSView != null) {
            // Clicks reach openKbsSchedulePage through OpenKbsPageListener, so a subclass override
            // takes effect.
            mDownloadOpenKBSView.setOpenQQSportsListener(new OpenKbsPageListener(this));
        }
    }

    /**
     * 跳转到kbs的赛程列表页
     */
    protected void openKbsSchedulePage() {
        // The base version sends page type 104 and no extra parameters.
        PackageUtils.openOrDownloadKBSWithPageType(getPluginActivity(), 104, null,
                PackageUtils.KBS_CHANNEL_ID_MATCH_SCHEDULE_LIST_PAGE_HEADER_TIPS);
    }

    /** Requests the current page again; its answer replaces the whole timeline. */
    protected void getDataFromNet() {
        // Before onCreateViewEx has created the model, a retry does nothing.
        if (mDataModel != null) {
            mDataModel.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeaderView != null) {
            mHeaderView.applyTheme();
        }
        if (mDownloadOpenKBSView != null) {
            mDownloadOpenKBSView.checkState();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String loadMode) {
        SportLog.logDebug(TAG, "IN onDataComplete, loadMode=" + loadMode);
        // The data is read from the mDataModel field, not from the dataModel parameter.
        mMatchListData = (CompetitionMatchListData) mDataModel.getResponseData();
        if (BaseDataModel.isFromCache(loadMode)) {
            // Cached data is shown only when non-empty, after its match info is refreshed from the
            // pool; the network answer follows unless the model stops at a valid cache.
            if (mMatchListData != null && !mMatchListData.isDataEmpty()) {
                for (DayMatchListInfo day : mMatchListData.getMatches().values()) {
                    MatchInfoPool.syncFromPool(day.getList());
                }
                notifySchduelDataSetChanged();
                resetListData(true);
            }
            // For other models mIsNetRequestOnTheWay stays true after the cache callback, so
            // paging stays blocked until the network result arrives.
            if (dataModel.isOptionalNetCacheModel()) {
                notifyNetReqDone(true);
            }
            return;
        }
        if (BaseDataModel.isFromRefresh(loadMode)) {
            // Only non-null data replaces the timeline. Anything else shows the error view.
            if (mMatchListData == null) {
                showErrorView();
            } else {
                // Data that is non-null but empty still reaches resetListData, which then shows
                // the empty view rather than the error view.
                notifySchduelDataSetChanged();
                resetListData(true);
            }
        } else if (BaseDataModel.isFromLoadPrev(loadMode)) {
            // 重新定位，保持原先显示的内容位置不变
            resetListData(false);
            // resetListData(false) swaps in the items without jumping to the initial match. The
            // first argument tells the container that no earlier data remains.
            mPullToRefreshContainer.onGetMorePrev(!mDataModel.hasPrevData(), mDataModel.getPrependedItemCount());
        } else if (BaseDataModel.isFromLoadMore(loadMode)) {
            resetListData(false);
            // On success the last argument is false, while the error path passes true.
            mPullToRefreshContainer.onGetMoreNext(!mDataModel.hasMoreData(), false);
        }
        // Every non-cache load mode reaches this line, including a refresh whose data was null,
        // and each one ends the request as a success.
        notifyNetReqDone(true);
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int errCode, String errMsg, String loadMode) {
        SportLog.logVerbose(TAG, " -->onDataError() retCode=" + errCode + ", msg=" + errMsg);
        if (BaseDataModel.isFromLoadPrev(loadMode)) {
            // On a failed history load the container gets -1 as the prepended count, instead of a
            // real item count.
            mPullToRefreshContainer.onGetMorePrev(false, -1);
        } else if (BaseDataModel.isFromLoadMore(loadMode)) {
            mPullToRefreshContainer.onGetMoreNext(false, true);
        } else if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
        notifyNetReqDone(false);
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String loadMode) {
        SportLog.logDebug(TAG, "IN onDataCancel");
        // A cancel leaves existing content in place.
        if (isContentEmpty()) {
            showErrorView();
        }
        notifyNetReqDone(false);
    }

    @Override
    protected boolean isContentEmpty() {
        return mAdapter == null || mAdapter.getDataCount() <= 0;
    }

    /**
     * 寻找赛程中的初始赛事位置，有id用id定位，无id用时间定位
     */
    private int findInitMatchLocation() {
        SportLog.logVerbose(TAG, "-->findInitMatchLocation(), mid=" + mId);
        // mMatchListData is non-null here, because resetListData(true) is called only after a
        // non-null check in the cache and refresh branches.
        int location = mMatchListData.getMatchIndexAccordingMid(mId);
        if (location < 0) {
            location = mMatchListData.getMatchIndexAccordingDate();
        }

        // When both lookups return a negative index, the list starts at its first data row.
        if (location < 0) {
            location = 0;
        }
        if (mNoRefreshContentListView != null) {
            // For example, a mid miss with a date index of 5 and one header view gives position 6.
            location += mNoRefreshContentListView.getHeaderViewsCount();
        }
        return location;
    }

    private void resetListData(boolean scrollToInit) {
        // Empty data shows the empty view.
        mAdapter.onDataSetChanged(mDataModel.getItems());
        if (isContentEmpty()) {
            showEmptyView();
            return;
        }
        showContentView();
        if (scrollToInit) {
            // Scrolls so that the initial match sits at the top edge of the list, with an offset
            // of 0.
            mNoRefreshContentListView.setSelectionFromTop(findInitMatchLocation(), 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 监听手指移动的距离
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every later move or up event measures from this down point, so a positive
                // mDeltaY means the finger moved down.
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mDeltaY = event.getY() - mLastY;
                break;
            case MotionEvent.ACTION_MOVE:
                mDeltaY = event.getY() - mLastY;
                break;
            default:
                break;
        }
        // Returning false lets the touch continue to the list, so its own scrolling still works.
        return false;
    }

    @Override
    public void onMorePrev() {
        // Only one request may be in flight at a time, and no request is made once that direction
        // has returned empty. A downward drag of more than 20 dp at the top loads history.
        if (mIsNetRequestOnTheWay || !mDataModel.hasPrevData() || mDeltaY <= SystemUtil.dpToPx(20)) {
            // A refused pull still answers the container, reporting 0 prepended items.
            mPullToRefreshContainer.onGetMorePrev(!mDataModel.hasPrevData(), 0);
            return;
        }
        // The flag is set before the request, so a second pull is refused until a callback
        // arrives.
        notifyNetReqBegin();
        mDataModel.loadPrevData();
    }

    @Override
    public void onMoreNext() {
        // An upward drag of more than 20 dp at the bottom loads the future.
        if (mIsNetRequestOnTheWay || !mDataModel.hasMoreData() || mDeltaY >= -SystemUtil.dpToPx(20)) {
            mPullToRefreshContainer.onGetMoreNext(!mDataModel.hasMoreData(), false);
            return;
        }
        notifyNetReqBegin();
        mDataModel.loadMoreData();
    }

    /** The data model that requests this list; its loads come back to this fragment. */
    protected abstract MatchListDataModel createDataModel();

    /** Names the list's cache file; the model stores it as "sports_" + this tag. */
    protected abstract String getCacheFileTag();

    @Override
    protected void releaseModels() {
        // Releases the model that onCreateViewEx created.
        releaseDataModel(mDataModel);
    }

    /**
     * 点击后跳转到赛程中比赛的详情页面. An H5 URL takes precedence over the match detail page. If
     * neither exists, the click is not handled.
     */
    private boolean onChildClick(int position) {
        // Rows whose data is not a ScheduleMatchItem are left unhandled.
        Object data = mAdapter.getBeanItemData(position);
        if (data instanceof ScheduleMatchItem) {
            MatchInfo matchInfo = ((ScheduleMatchItem) data).getMatchInfo();
            String h5Url = ((ScheduleMatchItem) data).getMatchDetailUrl();
            if (!TextUtils.isEmpty(h5Url)) {
                // When the match info is null, the H5 page opens with an empty title.
                SportsUtils.openH5Url(getPluginActivity(), h5Url, matchInfo == null ? "" : matchInfo.getMatchTitle());
                return true;
            } else if (matchInfo != null) {
                SportsUtils.openMatchDetail(getPluginActivity(), matchInfo.getMid());
                return true;
            }
        }
        return false;
    }

    /**
     * 标记请求开始，并通知监听者
     */
    public void notifyNetReqBegin() {
        // Called from onCreateViewEx, from both paging handlers and from ErrorRetryClickListener.
        // The flag it sets is what those paging handlers check.
        mIsNetRequestOnTheWay = true;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestBegin();
        }
    }

    /**
     * 标记请求结束，并通知监听者
     */
    private void notifyNetReqDone(boolean success) {
        // Error and cancel callbacks pass false here, while every completed load passes true.
        mIsNetRequestOnTheWay = false;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestComplete(success);
        }
    }

    /**
     * 通知数据表改变
     */
    public void notifySchduelDataSetChanged() {
        if (mScheduleRequestListener != null) {
            // Sends the timeline that was just read. The cache and refresh branches call this
            // before resetListData.
            mScheduleRequestListener.onDataSetChanged(mMatchListData);
        }
    }

    /** 设置赛程请求回调函数 */
    public void setNetrequestListener(IScheduleRequestListener listener) {
        // Only one listener is held, and each call replaces it. While it is null, all
        // notifications are skipped.
        mScheduleRequestListener = listener;
    }

    /**
     * 调度赛程网络请求的接口，调度相关联的视图展现（label和loading）
     */
    public interface IScheduleRequestListener {
        /** 请求开始 */
        void onRequestBegin();

        /** 请求结束 */
        void onRequestComplete(boolean isSuccessed);

        /** 数据表更新 **/
        void onDataSetChanged(CompetitionMatchListData listData);
    }
}
