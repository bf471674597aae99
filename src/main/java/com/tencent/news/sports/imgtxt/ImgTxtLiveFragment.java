/*
 * Drives a live text-and-image match feed list over one of two backend protocols, chosen once in
 * initData from the channel id: the new one loads through ImgTxtLiveModelNew by rose id, the old
 * one through ImgTxtLiveModel plus a lightweight new-message-tips model by match id. Each model
 * calls back into onDataComplete or onDataError, which feed the adapter, switch between loading,
 * empty, error and content views and manage the footer and the periodic refresh timer. The timer
 * (autoRefreshTask) and the scroll listener both pull newer data, but only while the list sits at
 * its top, so reading further down is not disturbed. Under the old protocol the fragment also
 * keeps the currently chosen third-party live source, refreshes it when the feed refreshes, and
 * opens it in a browser after a short delay.
 */
package com.tencent.news.sports.imgtxt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.util.IteratorReadOnly;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.dialog.MDDialogFragment;
import com.tencent.news.sports.common.dialog.MDDialogInterface;
import com.tencent.news.sports.common.dialog.MDListDialogFragment;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.imgtxt.adapter.ImgTxtAdapter;
import com.tencent.news.sports.imgtxt.datamodel.ImgTxtIdxModel;
import com.tencent.news.sports.imgtxt.datamodel.ImgTxtLiveModel;
import com.tencent.news.sports.imgtxt.datamodel.ImgTxtLiveModelNew;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtCacheData;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveLink;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtNewsItem;
import com.tencent.news.sports.imgtxt.view.ImgTxtLiveSourceWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtMatchInfoStickView;
import com.tencent.news.sports.match.pojo.LiveSource;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfoSupplyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Implements IDataListener for both protocols' models, and the match-info and live-source
 * callbacks that ImgTxtAdapter rows call back into.
 */
public class ImgTxtLiveFragment extends SportsViewController implements IDataListener,
        RecyclerViewEx.OnItemClickListener, MatchInfoSupplyListener, ImgTxtLiveSourceWrapper.IImgTxtLiveSourceInterface {

    private static final String TAG = "ImgTxtLiveFragment";

    private static final String EXTRA_MID = "mid";

    /**
     * Match id from the "mid" param; the old-protocol models are keyed by it, and getMatchMid
     * returns it for every item.
     */
    private String matchId;
    /**
     * Live source shown and opened by the live-source row; null until updateLiveSourceFromNet or a
     * user choice sets it, and only ever taken from the old model's list.
     */
    private LiveSource mCurrentLiveSource;
    private ImgTxtLiveModel mImgTxtModel;
    private ImgTxtAdapter mAdapter;

    private ImgTxtMatchInfoStickView mMatchInfoStickView;
    private RecyclerView.OnScrollListener mScrollListener;

    private static final String CHANNEL_ID = "channel_id";
    private static final String DEV_ID = "dev_id";
    public static final String ROSE_ID = "rose_id";
    /**
     * True only when the channel id equals "rose_sports_plugin_new_channel"; a missing channel id
     * or missing params leave it false. Every branch below picks its model from this flag, so only
     * one set of models is non-null at a time.
     */
    private boolean useNewProtocol;

    private String roseId;
    private ImgTxtLiveModelNew mImgTxtModelNew;

    /**
     * Old protocol only: a small request whose answer says whether the feed has a version newer
     * than the cached one, avoiding a full list reload on every timer tick.
     */
    private ImgTxtIdxModel.NewMsgTipsModel mNewMsgTipsModel;
    /**
     * Set when the tips model reports new messages while the user is scrolled away from the top;
     * the scroll listener then re-checks once the user comes back to the top, and a full old-model
     * load clears it.
     */
    private boolean hasNewsDataToLoad;

    public ImgTxtLiveFragment(Context context, HashMap<String, Object> params) {
        super(context, params);
        hasNewsDataToLoad = false;
        // Fires only when scrolling stops at the top. The new protocol always asks for newer
        // entries there; the old one only re-queries the tips when a pending update was flagged,
        // so plain scrolling to the top costs no request.
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 如果列表滚动到第一条且没有在滚动 则加载最新的图文直播文字快讯
                if (isListViewAtTop()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(useNewProtocol){
                            loadPrevData();
                        } else {
                            if (hasNewsDataToLoad) {
                                refreshNewMsgTipsData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    /**
     * Positions count header rows, so with one header a first visible position of 0 (header) or 1
     * (first feed row) counts as top, while 2 does not. Without a list view this returns false.
     */
    private boolean isListViewAtTop() {
        boolean isAtTop = false;
        if (mPullRefreshRecyclerView != null) {
            int headerViewCnt = mPullRefreshRecyclerView.getHeaderViewsCount();
            isAtTop = mPullRefreshRecyclerView.getFirstVisiblePosition() <= headerViewCnt;
        }
        Loger.d(TAG, "isListView at top: " + isAtTop);
        return isAtTop;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_fragment_img_txt;
    }

    @Override
    protected void initData(HashMap<String, Object> params) {
        // Without params no model is created and useNewProtocol stays false, so later calls find
        // every model null.
        if (params != null) {
            matchId = (String) params.get(EXTRA_MID);

            roseId = (String) params.get(ROSE_ID);
            final String channelId = (String) params.get(CHANNEL_ID);
            useNewProtocol = "rose_sports_plugin_new_channel".equals(channelId);
            if (useNewProtocol) {
                mImgTxtModelNew = new ImgTxtLiveModelNew(roseId, this);
            } else {
                mImgTxtModel = new ImgTxtLiveModel(matchId, this);
                mNewMsgTipsModel = new ImgTxtIdxModel.NewMsgTipsModel(matchId, this);
            }
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        Loger.d(TAG, "attach()......");
        // Registered here and removed in onDetach, so theme callbacks only reach an attached
        // fragment.
        PThemeService.getInstance().registerThemeCallback(this);
    }

    @Override
    protected void initViews(View parentView) {
        super.initViews(parentView);
        // The sticky match-info header is driven by its own scroll listener added below, and stays
        // invisible in loading, empty and error states.
        mMatchInfoStickView = (ImgTxtMatchInfoStickView) parentView.findViewById(R.id.sticky_view);
        mMatchInfoStickView.setHideRealCellWhenOverlay(true);

        if (mPullRefreshRecyclerView != null) {
            // Adapter rows ask this fragment for match details and live-source actions, so the
            // listeners are set before the adapter is attached.
            mAdapter = new ImgTxtAdapter(getContext());
            mAdapter.setMatchInfoSupplyListener(this);
            mAdapter.setLiveSourceInterface(this);
            //设置适配器
            mPullRefreshRecyclerView.setAdapter(mAdapter);
            //添加监听器
            mPullRefreshRecyclerView.addOnScrollListener(mMatchInfoStickView.getOnScrollListener());
            mPullRefreshRecyclerView.addOnScrollListener(mScrollListener);

            mPullRefreshRecyclerView.setOnItemClickListener(this);
            //初始化View配置
            mPullRefreshRecyclerView.setHasHeader(true);
            mPullRefreshRecyclerView.setHasFooter(true);
            mPullRefreshRecyclerView.setAutoLoading(true);

            // initView runs after the header, footer and auto-loading flags are set, and the
            // footer exists only after it, hence the null check on getmFooterImpl.
            mPullRefreshRecyclerView.initView();
            IFooter footerView = mPullRefreshRecyclerView.getmFooterImpl();
            if (footerView != null) {
                footerView.setFullWidth();
                footerView.applyBarTheme();
            }
        }

        applyTheme();
        // The request starts before the loading view shows; its callback later replaces the
        // loading view with content, empty or error.
        refreshData();
        showLoadingView();
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.imgtxt_list_view;
    }

    @Override
    protected void autoRefreshTask() {
        Loger.d(TAG, "auto refresh task starts ....");
        // Ticks that come while the page is hidden are skipped without a request; onShow restarts
        // the timer if none is running.
        if (isUiVisible()) {
            if(useNewProtocol){
                loadPrevData();
            } else{
                refreshNewMsgTipsData();
            }
        }
    }

    @Override
    protected long getRefreshInterval() {
        // Result is in milliseconds. The new model's interval is multiplied by 1000 (15 becomes
        // 15000), while the old protocol's match detail value is used unchanged. A zero, negative
        // or missing value falls back to 30000, so the timer never gets a non-positive period.
        long interval = 0;
        if(useNewProtocol){
            interval = mImgTxtModelNew.getRefreshInterval() * 1000L;
        } else {
            final MatchDetailInfo info = getMatchDetailInfo();
            if (info != null) {
                interval = info.getRefreshInterval();
            }
        }
        if (interval <= 0) {
            interval = 30 * 1000;
        }
        return interval;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setBackgroundResource(ThemeUtils.getThemeResourceID(
                    getContext(),
                    R.drawable.imgtxt_recyclerview_bg));
        }
    }

    @Override
    public LiveSource getCurrentLiveSource() {
        // Lazily picks a source from the old model's latest list; under the new protocol this
        // stays null.
        if (mCurrentLiveSource == null) {
            updateLiveSourceFromNet();
        }
        return mCurrentLiveSource;
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mMatchInfoStickView != null) {
            mMatchInfoStickView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        if (mMatchInfoStickView != null) {
            mMatchInfoStickView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mMatchInfoStickView != null) {
            mMatchInfoStickView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onErrorViewClicked() {
        // Loading view is shown first so the error view doesn't linger while the retry request
        // runs.
        showLoadingView();
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    @Override
    protected boolean onLoadMore(int firstPage) {
        Loger.d(TAG, "onLoadMore");
        if(useNewProtocol){
            if (mImgTxtModelNew != null) {
                mImgTxtModelNew.loadMoreData();
            }
        }else {
            if (mImgTxtModel != null) {
                mImgTxtModel.loadMoreData();
            }
        }
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Restarts the timer only when none runs, so repeated onShow calls don't stack timers; the
        // page-view event is tracked on every show.
        if (!isHasTimerTask()) {
            startRefreshTimerTask();
            Loger.i(TAG, "onShow and restart the timer task ....");
        }
        PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_matchlive_pageview");
    }

    @Override
    public void onHide() {
        super.onHide();
        Loger.d(TAG, "onHide()");
    }

    private void refreshData() {
        Loger.d(TAG, "refreshData()");
        if(useNewProtocol){
            mImgTxtModelNew.refreshData();
        }else if (mImgTxtModel != null) {
            mImgTxtModel.refreshData();
        }
    }

    private void refreshNewMsgTipsData() {
        Loger.d(TAG, "refreshNewMsgTipsData()");
        if (mNewMsgTipsModel != null) {
            mNewMsgTipsModel.refreshData();
        }
    }

    @Override
    public MatchDetailInfo getMatchDetailInfo() {
        // Always null under the new protocol, because mImgTxtModel is never created there;
        // getRefreshInterval then uses its own branch.
        return mImgTxtModel == null ? null : mImgTxtModel.getMatchDetailInfo();
    }

    @Override
    public void onDataComplete(BaseDataModel model, String dataType) {
        Loger.d(TAG, "onDataComplete, model = " + model + ", dataType = " + dataType);

        // Late callbacks after detach or before the views exist are dropped, so no view is touched
        // once the fragment is gone.
        if (mAdapter == null || mPullRefreshRecyclerView == null || !isAttached()) {
            return;
        }
        // Refresh and load-prev results are both flagged true to the adapter, load-more results
        // false. An empty group list hides the sticky header and shows the empty view; otherwise
        // the pull-to-refresh spinner stops only for refreshes.
        if(model instanceof ImgTxtLiveModelNew){
            final List groupList = ((ImgTxtLiveModelNew)model).getGroupList();
            mAdapter.onDataSetChanged(groupList, BaseDataModel.isFromRefresh(dataType)  || BaseDataModel.isFromLoadPrev(dataType));
            if (CollectionUtils.isEmpty(groupList)) {
                if (mMatchInfoStickView != null) {
                    mMatchInfoStickView.setVisibility(View.INVISIBLE);
                }
                showEmptyView();
            } else {
                if (BaseDataModel.isFromRefresh(dataType)) {
                    onRefreshComplete(true);
                }
                updateFooterState(mImgTxtModelNew.hasMoreData(), false);
                showContentView();
            }

            // The server can change the poll interval; the timer restarts only when the new
            // millisecond value differs from the current one.
            if(isIntervalChanged(mImgTxtModelNew.getRefreshInterval() * 1000L)){
                forceRestartTimerTask(mImgTxtModelNew.getRefreshInterval() * 1000L);
            }
        } else if (model instanceof ImgTxtIdxModel.NewMsgTipsModel) {
            // The tips model only says whether a newer version exists. Its version is compared
            // with the old model's cached version, which is null with no cache. New messages
            // reload at once when the list is empty or at the top; otherwise the flag defers the
            // reload until the scroll listener sees the top.
            if (BaseDataModel.isFromRefresh(dataType)) {   //刷新也加载详情
                updateLiveSourceFromNet();
            }
            final ImgTxtCacheData data = mImgTxtModel == null ? null : (ImgTxtCacheData) mImgTxtModel.getCacheData();
            final String version = data != null ? data.getVersion() : null;
            boolean newMsg = ((ImgTxtIdxModel.NewMsgTipsModel) model).hasNewMsg(version);
            if (newMsg) {
                Loger.d(TAG, "mNewMsgTipsModel hasNewMsg, isListViewAtTop() = " + isListViewAtTop());
                // 当用户停留在第一页 有新消息时直接刷新
                if (isContentEmpty() || isListViewAtTop()) {
                    refreshData();
                } else {
                    hasNewsDataToLoad = true;
                }
            } else {
                Loger.d(TAG, "mNewMsgTipsModel no newMsg");
            }
        } else if (model instanceof ImgTxtLiveModel) {
            // Under the old protocol, refreshes also re-check the live source, since its list
            // comes with the same model. After each load the timer is (re)started and the
            // pending-update flag cleared, as the list is now current.
            final List groupList = ((ImgTxtLiveModel) model).getGroupList();
            Loger.d(TAG, "updating items = " + CollectionUtils.sizeOf(groupList));
            if (BaseDataModel.isFromRefresh(dataType)) {   //刷新也加载详情
                updateLiveSourceFromNet();
            }
            mAdapter.onDataSetChanged(groupList, BaseDataModel.isFromRefresh(dataType));
            if (CollectionUtils.isEmpty(groupList)) {
                if (mMatchInfoStickView != null) {
                    mMatchInfoStickView.setVisibility(View.INVISIBLE);
                }
                showEmptyView();
            } else {
                if (BaseDataModel.isFromRefresh(dataType)) {
                    onRefreshComplete(true);
                }
                updateFooterState(mImgTxtModel.hasMoreData(), false);
                showContentView();
            }
            startRefreshTimerTask();
            hasNewsDataToLoad = false;
            Loger.d(TAG, "startRefreshTimerTask - onDataComplete");
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errCode, String errMsg, String dataType) {
        Loger.e(TAG, "onDataError, data = " + model + "retCode = " + errCode + ", dataType = " + dataType);
        if (!isAttached()) {
            return;
        }

        // An error with nothing shown yet brings up the error view with its retry; with content
        // already shown the content is kept and polling continues, so one failed poll doesn't
        // blank the feed.
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
            startRefreshTimerTask();
        }
        onRefreshComplete(false);

        boolean hasMoreDate;
        if(useNewProtocol){
            hasMoreDate = mImgTxtModelNew.hasMoreData();
        }else{
            hasMoreDate = mImgTxtModel.hasMoreData();
        }
        // The load-more flag lets the footer show a failure state only when the failed request was
        // a page load.
        updateFooterState(hasMoreDate, BaseDataModel.isFromLoadMore(dataType));
    }

    @Override
    public void onDataCancel(BaseDataModel model, String dataType) {

    }

    @Override
    protected void releaseModels() {
        releaseDataModel(mImgTxtModelNew);
        releaseDataModel(mImgTxtModel);
        releaseDataModel(mNewMsgTipsModel);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (mAdapter == null) {
            return;
        }
        Object itemData = mAdapter.getBeanItemData(position);
        if (itemData instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem liveItem = (ImgTxtLiveItem) itemData;
            //新闻、视频
            if (liveItem.hasVideo()) {
                ImgTxtNewsItem newsInfo = liveItem.getNewsInfo();
                if (newsInfo != null) {
                    DLHostCaller.openVideoPage(getContext(), newsInfo.getTitle(), newsInfo.getNewsId(), newsInfo.getVid());
                    PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_vedio_click");
                }
            }
            //直播的图集数据
            else if (liveItem.hasImage()) {
                final String imgGroupJson = liveItem.getImgGroupJson();
                if (!TextUtils.isEmpty(imgGroupJson)) {
                    DLHostCaller.openImageGroupPage(getContext(), imgGroupJson);
                    PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_pic_click");
                }
            } else if (liveItem.hasLink()) {
                final ImgTxtLiveLink linkData = liveItem.getLinkData();
                if (linkData != null && !TextUtils.isEmpty(linkData.getUrl())) {
                    SportWebBrowserActivity.startActivity(mContext, linkData.getUrl(), linkData.getTitle());
                    PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_h5_click");
                }
            }
        }
    }

    /**
     * Builds a Bundle carrying only the match id under the same "mid" key that initData reads.
     */
    public static Bundle newBundle(String matchId) {
        Bundle b = new Bundle();
        b.putString(EXTRA_MID, matchId);
        return b;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Loger.d(TAG, "dettach()......");
        PThemeService.getInstance().unRegisterThemeCallback(this);
    }

    @Override
    public String getMatchMid(Object item) {
        return matchId;
    }

    /**
     * Finds the first adapter item whose type is 11 and redraws it. The data index is shifted by
     * the header count to get the adapter position: data index 3 with one header redraws position
     * 4. If no such item exists nothing is redrawn.
     */
    private void notifyCurrentLiveSourceChange() {
        if (mAdapter != null) {
            int position = -1;
            IteratorReadOnly iterator = mAdapter.getListIterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    IBeanItem item = (IBeanItem) iterator.next();
                    if (item != null && item.getItemType() == 11) {
                        position = mAdapter.getDataIndex(item);
                        break;
                    }
                }
            }
            if (position >= 0) {
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderViewsCount());
            }
        }
    }

    /**
     * Keeps the current source as long as some entry in the fresh list has the same title and url;
     * otherwise, or when none is chosen yet, it takes the first entry. The row is redrawn only
     * when the choice changed; an empty or null list changes nothing.
     */
    private void updateLiveSourceFromNet() {
        if (mImgTxtModel != null) {
            final List<LiveSource> liveSources = mImgTxtModel.getLiveSources();
            boolean needNotify = false;
            if (CollectionUtils.sizeOf(liveSources) > 0) {
                if (mCurrentLiveSource == null) {
                    needNotify = true;
                    mCurrentLiveSource = liveSources.get(0);
                } else {
                    boolean sameLiveSource = false;
                    for (LiveSource source : liveSources) {
                        if (source != null && TextUtils.equals(mCurrentLiveSource.title, source.title)
                                && TextUtils.equals(mCurrentLiveSource.url, source.url)) {
                            sameLiveSource = true;
                        }
                    }
                    if (!sameLiveSource) {
                        needNotify = true;
                        mCurrentLiveSource = liveSources.get(0);
                    }
                }
            }
            if (needNotify) {
                notifyCurrentLiveSourceChange();
            }
        }
    }

    /**
     * 延时跳转至第三方直播平台页面
     */
    private void jumpToLiveSource(LiveSource livesource) {
        // A null source or one without a url is ignored, so a dialog selection that maps to no
        // entry does nothing.
        if (livesource != null && !TextUtils.isEmpty(livesource.url)) {
            notifyCurrentLiveSourceChange();
            mCurrentLiveSource = livesource;
            showProgressDialog(false, "正在跳转至第三方平台 " + (livesource.title == null ? "" : livesource.title) + " 即将跳转...");
            final LiveSource liveSource = livesource;
            // The browser opens 2500 ms after the progress dialog appears. The click event carries
            // the source title as "button_style" only when the title is non-empty, otherwise it is
            // sent without properties.
            UiThreadUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    SportWebBrowserActivity.startActivity(getActivity(), liveSource.url, liveSource.title);
                    Properties prop = null;
                    if (!TextUtils.isEmpty(liveSource.title)) {
                        prop = new PropertiesSafeWrapper();
                        prop.setProperty("button_style", liveSource.title);
                    }
                    if (prop == null) {
                        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livesource_click");
                    } else {
                        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livesource_click", prop);
                    }
                }
            }, 2500);
        }
    }

    @Override
    public int getLiveSourceCnt() {
        // Zero under the new protocol or when the model has no source list.
        final List<LiveSource> list = mImgTxtModel == null ? null : mImgTxtModel.getLiveSources();
        return CollectionUtils.sizeOf(list);
    }

    @Override
    public void onEnterCurrentLiveSource() {
        if (mImgTxtModel != null) {
            final List<LiveSource> list = mImgTxtModel.getLiveSources();
            int size = CollectionUtils.sizeOf(list);
            if (size > 0) {
                // With no earlier choice the first source is used and kept as current before
                // jumping.
                if (mCurrentLiveSource == null) {
                    mCurrentLiveSource = list.get(0);
                }
                jumpToLiveSource(mCurrentLiveSource);
            }
        }
    }

    @Override
    public void onSelectLiveSource() {
        if (mImgTxtModel != null) {
            final List<LiveSource> liveSources = mImgTxtModel.getLiveSources();
            int size = CollectionUtils.sizeOf(liveSources);
            // A single source opens at once; several show a chooser whose null entries appear as
            // empty titles. The dialog's "which" index is looked up with a null default, so an
            // out-of-range index ends as a no-op in jumpToLiveSource.
            if (size == 1) {
                jumpToLiveSource(liveSources.get(0));
            } else if (size > 1) {
                String[] titles = new String[size];
                for (int i = 0; i < size; i++) {
                    LiveSource item = liveSources.get(i);
                    titles[i] = item == null ? "" : item.title;
                }
                MDListDialogFragment dialog = MDListDialogFragment.newInstance("请选择直播平台", titles);
                dialog.setOnDialogItemSelectedListener(new MDDialogInterface.OnDialogItemSelectedListener() {
                    @Override
                    public void onListItemSelected(MDDialogFragment dialogFragment, CharSequence text, int which, int position) {
                        jumpToLiveSource(CollectionUtils.get(liveSources, which, null));
                    }
                });
                dialog.setCancelable(true);
                dialog.show(getFragmentManager());
            }
        }
    }

    private void loadPrevData() {
        // Requires both the new model and the list at its top, so timer ticks while the user reads
        // further down fetch nothing.
        if (mImgTxtModelNew != null && isListViewAtTop()) {
            mImgTxtModelNew.loadPrevData();
        }
    }
}
