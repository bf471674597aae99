package com.tencent.news.sports.ui;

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
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.ScheduleListAdapter;
import com.tencent.news.sports.copy.DensityUtil;
import com.tencent.news.sports.copy.FileCacheUtil;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.MatchListDataHelper;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.CompetitionMatchListData;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.ScheduleMatchItem;
import com.tencent.news.sports.utils.LogUtil;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportsPageLauncher;
import com.tencent.news.sports.utils.widget.LoadingStateView;
import com.tencent.news.sports.view.DownloadAndOpenKBSView;
import com.tencent.news.sports.view.PullLoadMoreView;
import com.tencent.news.sports.view.TouchEventMonitorRelativeLayout;

import java.util.List;

/**
 * 赛程Fragment基类
 * 封装了赛程页面的公共属性和方法，供外部扩展不同的赛程项目
 */
public abstract class BaseScheduleFragment extends SportBaseFragment implements View.OnTouchListener,
        AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        DLHttpDataResponse {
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
    /** listview中尾部 **/
    private PullLoadMoreView mFooterView;
    /** 列表项总数 **/
    private int mTotalItemCount;

    /** 网络请求监听者，通知面板显示的切换 */
    private IScheduleRequestListener mScheduleRequestListener;

    /** 是否正在拉取数据 */
    protected boolean mIsNetRequestOnTheWay = false;
    /** 获取未来到头了 **/
    private boolean isFutureDataCompleted = false;
    /** 获取历史到头了 **/
    private boolean isHistoryDataCompleted = false;
    /** 反映全部赛程时间线的赛程列表数据源 */
    protected CompetitionMatchListData mMatchListData;

    /** 初始定位比赛的mid */
    private String mId;
    /** 本地缓存文件名 */
    private String cacheFileName;
    /** 底部控件分割线 */
    private View mBottomDivider = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mId stays null when no arguments are passed; findInitMatchLocation then falls back to
        // positioning by date.
        Bundle bundle = getArguments(); //得到传值过来的参数
        if (bundle != null) {
            mId = bundle.getString(KEY_INIT_MID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through an inflater built from the host activity, not the
        // inflater passed in. If it cannot be created, no view is built and null is returned.
        LayoutInflater inner_inflater = LayoutInflater.from(getHostActivity());
        if (null != inner_inflater) {
            mRootView = inner_inflater.inflate(R.layout.schedule_fragment_layout, container, false);
            // initView must run first because initAdapter and initListener use the list and
            // loading views it looks up.
            initView();
            initAdapter();
            initListener();
            // The request flag is set before anything loads, so pull-to-load triggers are ignored
            // until the first response arrives.
            notifyNetReqBegin();
            getCacheData();
        }
        return mRootView;
    }

    private void initView() {
        mLoadingLayout = (LoadingStateView) mRootView.findViewById(R.id.loading_view);
        mHeaderView = new PullLoadMoreView(getHostActivity());
        mFooterView = new PullLoadMoreView(getHostActivity());
        mNoRefreshContentListView = (ExpandableListView) mRootView.findViewById(R.id.content_listview);
        // Header and footer are added here, before initAdapter calls setAdapter, which older
        // ListView versions require.
        mNoRefreshContentListView.addHeaderView(mHeaderView);
        mNoRefreshContentListView.addFooterView(mFooterView);
        mNoRefreshContentListView.setOnScrollListener(this);
        mDownloadOpenKBSView = (DownloadAndOpenKBSView) mRootView.findViewById(R.id.sport_download_view);

        // 为分割线设置颜色
        mBottomDivider = mRootView.findViewById(R.id.bottom_divider);
        if (mBottomDivider != null) {
            mBottomDivider.setBackgroundColor(themeSettingsHelper.getThemeColor(getHostActivity(), R.color.divider));
        }
    }

    /**
     * 初始化列表adapter
     */
    protected void initAdapter() {
        // The adapter is reused if the view is recreated, so existing group data survives.
        if (mAdapter == null) {
            mAdapter = new ScheduleListAdapter(getHostActivity());
        }
        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    protected void initListener() {
        mNoRefreshContentListView.setOnScrollListener(this);
        mNoRefreshContentListView.setOnChildClickListener(this);
        mLoadingLayout.setOnErrorClickListener(new ErrorRetryClickListener(this));

        // Finger tracking only works with this root type. Otherwise mDeltaY stays 0 and neither
        // pull threshold is ever passed.
        if (mRootView instanceof TouchEventMonitorRelativeLayout) {
            ((TouchEventMonitorRelativeLayout) mRootView).setDispatchTouchEventListener(this);
        }

        if (mDownloadOpenKBSView != null) {
            mDownloadOpenKBSView.setOpenQQSportsListener(new OpenKbsPageListener(this));
        }
    }

    /**
     * 跳转到kbs的赛程列表页
     */
    protected void openKbsSchedulePage() {
        // Subclasses may override this to pass their own page id and parameters.
        SportsPageLauncher.openKbsPage(getHostActivity(), 104, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeaderView != null) {
            mHeaderView.applyTheme();
        }
        if (mFooterView != null) {
            mFooterView.applyTheme();
        }
        if (mDownloadOpenKBSView != null) {
            mDownloadOpenKBSView.refreshView();
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String data) {
        LogUtil.debug(TAG, "IN onHttpRecvOK");
        // Every tag dispatched below must match the tag strings the subclasses pass when they make
        // requests.
        CompetitionMatchList competitionMatchList = MatchListDataHelper.parseCompetitionMatchList(data);
        if ((request != null) && (competitionMatchList != null)) {
            if ("sports_hot_schedule_cur".equals(request.getTag())) {
                onCurDataReceived(competitionMatchList);
            } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                onPrevDataReceived(competitionMatchList);
            } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                onNextDataReceived(competitionMatchList);
            }

            // Caching and pool sync run after any of the three tags, but only when the response
            // parsed.
            onObtainRemoteData(mMatchListData);
        }

        // This reports success whenever a response arrives, even if parsing gave null, and it
        // clears the in-flight flag.
        notifyNetReqDone(true);
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode retCode, String msg) {
        LogUtil.info(TAG, " -->onHttpRecvError() retCode=" + retCode + ", msg=" + msg);
        if (request != null) {
            if ("sports_hot_schedule_cur".equals(request.getTag())) {
                // A failed first load keeps any cached content on screen and shows the error view
                // only when the list is empty.
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }

            } else if ("sports_hot_schedule_per".equals(request.getTag())) {
                // Resetting the header to not-complete lets the user pull again to retry.
                mHeaderView.setLoadComplete(false);
            } else if ("sports_hot_schedule_next".equals(request.getTag())) {
                mFooterView.setLoadComplete(false);
            }
        }
        notifyNetReqDone(false);
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        LogUtil.debug(TAG, "IN onHttpRecvCancelled");
        if (isContentEmpty()) {
            showErrorView();
        }
        notifyNetReqDone(false);
    }

    @Override
    protected void expandAllGroup() {
        // Every group is expanded so that flat list positions equal group headers plus all
        // children, which getSelViewIdx relies on.
        if (mNoRefreshContentListView != null) {
            ExpandableListAdapter adapter = mNoRefreshContentListView.getExpandableListAdapter();

            if (adapter != null) {
                int count = adapter.getGroupCount();
                for (int position = 0; position < count; position++) {
                    mNoRefreshContentListView.expandGroup(position);
                }
            }
        }
    }

    /**
     * 首次拉取赛程数据到达（点击进入赛程页，默认显示当前时间）
     */
    protected void onCurDataReceived(Object data) {
        if ((data != null) && (data instanceof CompetitionMatchList)) {
            LogUtil.debug(TAG, "onCurDataReceived ...");
            CompetitionMatchList competitionMatchList = (CompetitionMatchList) data;

            // Only code 0 with non-null data replaces the timeline. Anything else shows the error
            // view.
            if (competitionMatchList.getCode() == 0 && competitionMatchList.getData() != null) {
                mMatchListData = competitionMatchList.getData();
                notifySchduelDataSetChanged();

                //显示内容并定位到初始赛程
                resetListData();
                // The selection is set after resetListData so the position refers to the new
                // adapter contents.
                mNoRefreshContentListView.setSelection(findInitMatchLocation());
                // A fresh timeline reopens loading in both directions.
                isHistoryDataCompleted = false;
                isFutureDataCompleted = false;

            } else {
                showErrorView();
            }
        }
    }

    /**
     * 寻找赛程中的初始赛事位置，有id用id定位，无id用时间定位
     */
    private int findInitMatchLocation() {
        LogUtil.info(TAG, "-->findInitMatchLocation(), mid=" + mId);
        // A negative result means no match was found. Lookup goes by mid first, then by date, and
        // the result is clamped to 0.
        int location = mMatchListData.getMatchIndexAccordingMid(mId);
        if (location < 0) {
            location = mMatchListData.getMatchIndexAccordingDate();
        }

        if (location < 0) {
            location = 0;
        }
        if (mNoRefreshContentListView != null) {
            // The flat position counts header rows. For example, match index 5 with one header
            // view gives selection 6.
            location += mNoRefreshContentListView.getHeaderViewsCount();
        }
        return location;
    }

    /**
     * 处理向上加载过去数据的回包
     */
    protected void onPrevDataReceived(Object data) {
        if ((data != null) && (data instanceof CompetitionMatchList)) {
            LogUtil.debug(TAG, "onPrevDataReceive");
            CompetitionMatchList competitionMatchList = (CompetitionMatchList) data;
            if (competitionMatchList != null && competitionMatchList.getData() != null) {
                CompetitionMatchListData prevData = competitionMatchList.getData();

                // With no existing data, the response is adopted as is and an empty one does not
                // mark history as complete.
                if (mMatchListData == null) {
                    mMatchListData = prevData;
                } else {
                    mMatchListData.prependData(prevData);
                    if (competitionMatchList.isDataEmpty()) {
                        isHistoryDataCompleted = true;
                    }
                }
                resetListData();

                // 重新定位，保持原先显示的内容位置不变
                int locaion = getSelViewIdx(prevData.getGrpCount());
                int headerHeight = 0;
                if (mHeaderView != null) {
                    headerHeight = mHeaderView.getViewHeight();
                }
                if (mNoRefreshContentListView != null) {
                    // The header height is used as the top offset, so the restored row sits below
                    // the pull header.
                    mNoRefreshContentListView.setSelectionFromTop(locaion, headerHeight);
                }

                if (mHeaderView != null) {
                    mHeaderView.setLoadComplete(competitionMatchList.isDataEmpty());
                }

            }
        }
    }

    /**
     * 处理向下加载将来数据的回包
     */
    protected void onNextDataReceived(Object data) {
        if ((data != null) && (data instanceof CompetitionMatchList)) {
            LogUtil.debug(TAG, "onNextDataReceived ");
            CompetitionMatchList competitionMatchList = (CompetitionMatchList) data;

            if (competitionMatchList.getData() != null) {
                if (mMatchListData == null) {
                    mMatchListData = competitionMatchList.getData();
                } else {
                    mMatchListData.appendData(competitionMatchList.getData());
                    if (competitionMatchList.isDataEmpty()) {
                        isFutureDataCompleted = true;
                    }
                }
                resetListData();

                mFooterView.setLoadComplete(competitionMatchList.isDataEmpty());
            }
        }
    }

    private void resetListData() {

        // mMatchListData must be non-null here. Empty data or a missing adapter shows the empty
        // view.
        if (mAdapter != null && !mMatchListData.isDataEmpty()) {
            mAdapter.setGroupData(mMatchListData.getMatchListGroup());
            mAdapter.notifyDataSetChanged();
            expandAllGroup();
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private int getSelViewIdx(int groupCount) {
        int result = 0;
        if (mAdapter != null) {
            //每组计入组头和组内的子项
            int itemCount = 0;
            for (int i = 0; i < groupCount; ++i) {
                itemCount++;
                itemCount += mAdapter.getChildrenCount(i);
            }

            result = itemCount + mNoRefreshContentListView.getHeaderViewsCount();
        }
        return result;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 监听手指移动的距离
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
                break;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loading is only considered once scrolling stops. An upward drag of more than 20 dp at
        // the bottom loads the future, and a downward drag at the top loads history. The footer
        // check is made first.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if ((mFooterView != null) && (!mFooterView.isLoading()) && isListViewAtBot()
                    && (mDeltaY < (-1 * DensityUtil.dpToPx(20)))) {
                triggerLoadMoreFutureData();
            } else if ((mHeaderView != null) && (!mHeaderView.isLoading()) && isListViewAtTop()
                    && (mDeltaY > DensityUtil.dpToPx(20))) {
                triggerLoadMoreHistoryData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This count includes the header and footer, so "at bottom" means the footer row is the
        // last one visible.
        mTotalItemCount = totalItemCount;
    }

    private void triggerLoadMoreHistoryData() {
        LogUtil.debug(TAG, "-->triggerLoadMoreHistoryData(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        // Only one request may be in flight at a time, and no request is made once that direction
        // has returned empty.
        if (!mIsNetRequestOnTheWay && !isHistoryDataCompleted) {
            mHeaderView.showLoading();
            notifyNetReqBegin();
            getHistoryFromNet();
        }
    }

    private void triggerLoadMoreFutureData() {
        LogUtil.debug(TAG, "-->triggerLoadMoreFutureData(), mIsNetRequestOnTheWay=" + mIsNetRequestOnTheWay);
        if (!mIsNetRequestOnTheWay && !isFutureDataCompleted) {
            mFooterView.showLoading();
            mNoRefreshContentListView.setSelection(mNoRefreshContentListView.getBottom());
            notifyNetReqBegin();
            getFutureFromNet();
        }
    }

    /**
     * 拉取更久远的赛程
     */
    protected abstract void getHistoryFromNet();

    /**
     * 拉取更将来的赛程
     */
    protected abstract void getFutureFromNet();

    private boolean isListViewAtTop() {
        LogUtil.debug(TAG, "isListViewAtTop ");
        // Position 0 is the header view, so this is true only when the list is scrolled fully to
        // its top edge.
        return (null != mNoRefreshContentListView)
                && (0 == mNoRefreshContentListView.getFirstVisiblePosition())
                && (null != mNoRefreshContentListView.getChildAt(0))
                && (0 == mNoRefreshContentListView.getChildAt(0).getTop());
    }

    private boolean isListViewAtBot() {
        return (null != mNoRefreshContentListView)
                && (mNoRefreshContentListView.getLastVisiblePosition() == (mTotalItemCount - 1));
    }

    @Override
    protected Object obtainLocalData() {
        // The name is built once and later reused by onObtainRemoteData for saving. Colons become
        // underscores, so "a:b" gives "a_b".
        if (TextUtils.isEmpty(cacheFileName)) {
            cacheFileName = ConstantsCopy.CACHE_PATH + "sports_" + getCacheFileTag();
            if (cacheFileName != null) {
                cacheFileName = cacheFileName.replaceAll(":", "_");
            }
        }

        return FileCacheUtil.readObject(cacheFileName);
    }

    @Override
    protected void onObtainLocalData(Object data) {
        if (data instanceof CompetitionMatchListData) {
            mMatchListData = (CompetitionMatchListData) data;
            // Cached data is shown only when non-empty, after its match info is refreshed from the
            // pool.
            if (!mMatchListData.isDataEmpty()) {
                syncMatchInfoFromPool(mMatchListData);
                notifySchduelDataSetChanged();
                resetListData();
                mNoRefreshContentListView.setSelection(findInitMatchLocation());
            }
        }
    }

    protected void onObtainRemoteData(CompetitionMatchListData data) {
        if (null != data) {
            super.saveLocalData(data, cacheFileName);
            syncMatchInfoToPool(data);
        }
    }

    @Override
    protected Object onSyncingDataFromPoolRequested() {
        // Boolean true means local data was refreshed from the pool. Otherwise the base class
        // decides.
        Object result = false;
        if (null != mMatchListData) {
            syncMatchInfoFromPool(mMatchListData);
            result = true;
        } else {
            result = super.onSyncingDataFromPoolRequested();
        }

        return result;
    }

    @Override
    protected void onDataSyncedFromPool(Object notifyData) {
        notifySchduelDataSetChanged();
    }

    @Override
    protected abstract void getDataFromNet();

    protected abstract String getCacheFileTag();

    /** 将赛程数据传入内存池 */
    private void syncMatchInfoToPool(CompetitionMatchListData listData) {
        if (listData != null) {
            List<ScheduleMatchItem> itemList = listData.getAllMatchList();
            if ((itemList != null) && (itemList.size() > 0)) {
                for (ScheduleMatchItem item : itemList) {
                    MatchInfoPool.getInstance().putMatchInfo(item.getMatchInfo(), false);
                }

                itemList.clear();
            }
        }
    }

    /** 从内存池获取赛程数据 */
    private void syncMatchInfoFromPool(CompetitionMatchListData listData) {
        if (listData != null) {
            List<ScheduleMatchItem> itemList = listData.getAllMatchList();
            if ((itemList != null) && (itemList.size() > 0)) {
                for (ScheduleMatchItem item : itemList) {
                    MatchInfoPool.getInstance().updateMatchInfo(item.getMatchInfo(), false);
                }

                itemList.clear();
            }
        }

    }

    /**
     * Returning true consumes the click, so date groups cannot be collapsed and stay aligned with
     * the offset math.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 点击日期组无效果
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 点击后跳转到赛程中比赛的详情页面
        if (mAdapter != null) {
            Object data = mAdapter.getChild(groupPosition, childPosition);
            if ((data != null) && (data instanceof ScheduleMatchItem)) {
                MatchInfo matchInfo = ((ScheduleMatchItem) data).getMatchInfo();
                String h5Url = ((ScheduleMatchItem) data).getH5Url();
                // An H5 URL takes precedence over the match detail page. If neither exists, the
                // click is not handled.
                if (!TextUtils.isEmpty(h5Url)) {
                    // The title falls back to an empty string when match info is missing.
                    SportsPageLauncher.openWebPage(getHostActivity(), h5Url, matchInfo == null ? "" : matchInfo.getMatchTitle());
                    return true;
                } else if (matchInfo != null) {
                    String mid = matchInfo.getMid();
                    SportsPageLauncher.openMatchDetail(getHostActivity(), mid);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 标记请求开始，并通知监听者
     */
    public void notifyNetReqBegin() {
        mIsNetRequestOnTheWay = true;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestBegin();
        }
    }

    /**
     * 标记请求结束，并通知监听者
     */
    private void notifyNetReqDone(boolean success) {
        // The flag is cleared on success, error and cancel alike, which re-enables pull-to-load.
        mIsNetRequestOnTheWay = false;
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onRequestComplete(success);
        }
    }

    /**
     * 通知数据表改变
     */
    public void notifySchduelDataSetChanged() {
        // Listeners receive the current data, which may be null.
        if (mScheduleRequestListener != null) {
            mScheduleRequestListener.onDataSetChanged(mMatchListData);
        }
    }

    /** 设置赛程请求回调函数 */
    public void setNetrequestListener(IScheduleRequestListener listener) {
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
