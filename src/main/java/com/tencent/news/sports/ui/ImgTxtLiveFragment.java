/*
 * Shows the image-and-text live feed for one match. initData reads the match id and creates a list
 * model plus a new-message tips model, both reporting back to this class. initViews wires the
 * adapter, the sticky match info view and the scroll listeners, then starts the first load behind
 * a loading view. A timer, started on show and after each list result, polls the tips model while
 * the UI is visible. When new messages are reported, the list reloads at once if it is empty or at
 * the top; otherwise a flag defers the reload until scrolling stops at the top. Item clicks open a
 * video, an image group or an H5 page, in that order of priority.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.sports.R;
import com.tencent.news.sports.ImgTxtPageLauncher;
import com.tencent.news.sports.adapter.ImgTxtLiveAdapter;
import com.tencent.news.sports.common.SportsViewController;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.MatchDetailProvider;
import com.tencent.news.sports.data.imgtxt.ImgTxtCacheData;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveItem;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveLink;
import com.tencent.news.sports.data.imgtxt.ImgTxtNewsItem;
import com.tencent.news.sports.ui.datamodel.ImgTxtIdxModel;
import com.tencent.news.sports.ui.datamodel.ImgTxtLiveModel;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.view.imgtxt.ImgTxtMatchInfoStickView;

import java.util.List;

/**
 * 图文直播，含消息列表，视频，图片，H5外链
 */

public class ImgTxtLiveFragment extends SportsViewController implements RecyclerViewEx.OnItemClickListener,
        IDataListener, MatchDetailProvider {
    private static final String TAG = "ImgTxtLiveFragment";

    /**
     * Bundle key shared by newBundle, which writes the match id, and initData, which reads it
     * back.
     */
    private static final String EXTRA_MID = "mid";

    private ImgTxtLiveModel mImgTxtModel;
    private ImgTxtIdxModel.NewMsgTipsModel mNewMsgTipsModel;

    private String matchId;
    private ImgTxtLiveAdapter mAdapter;
    private ImgTxtMatchInfoStickView mMatchInfoStickView;

    /**
     * Set only by the tips callback when the list is scrolled down, cleared after every list-model
     * result, and read by mScrollListener.
     */
    private boolean hasNewsDataToLoad = false; // new messages waiting to be loaded

    public ImgTxtLiveFragment(Context context, Bundle data) {
        super(context, data);
    }

    public static Bundle newBundle(String matchId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MID, matchId);
        return bundle;
    }

    @Override
    protected void initData(Bundle data) {
        // With a null bundle the match id and both models stay null, so the guarded refresh and
        // release calls do nothing.
        if (data != null) {
            matchId = data.getString(EXTRA_MID);
            mImgTxtModel = new ImgTxtLiveModel(matchId, this);
            mNewMsgTipsModel = new ImgTxtIdxModel.NewMsgTipsModel(matchId, this);
        }
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.imgtxt_list_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_fragment_img_txt;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mMatchInfoStickView = (ImgTxtMatchInfoStickView) view.findViewById(R.id.sticky_view);
        mMatchInfoStickView.setHideRealCellWhenOverlay(true);

        if (mPullRefreshRecyclerView != null) {
            mAdapter = new ImgTxtLiveAdapter(getContext());
            mAdapter.setItemClickListener(this);
            mPullRefreshRecyclerView.setAdapter(mAdapter);
            // The sticky view's listener is added first so its position is updated before this
            // class checks for deferred messages.
            mPullRefreshRecyclerView.addOnScrollListener(mMatchInfoStickView.getOnScrollListener());
            mPullRefreshRecyclerView.addOnScrollListener(mScrollListener);
            mPullRefreshRecyclerView.setOnItemClickListener(this);
            mPullRefreshRecyclerView.setHasHeader(true);
            mPullRefreshRecyclerView.setHasFooter(true);
            mPullRefreshRecyclerView.setAutoLoading(true);
            mPullRefreshRecyclerView.initView();

            IFooter footer = mPullRefreshRecyclerView.getmFooterImpl();
            if (footer != null) {
                footer.setFullWidth();
                footer.applyBarTheme();
            }
        }

        applyTheme();

        // The first load is requested here; its result comes back through onDataComplete, which
        // replaces the loading view shown next.
        refreshData();
        showLoadingView();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Starts the timer only if none is running, so repeated show events do not stack timers.
        if (!isHasTimerTask()) {
            startRefreshTimerTask();
            SportsLogger.info(TAG, "onShow and restart the timer task ....");
        }
        PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_matchlive_pageview");
    }

    @Override
    public void onHide() {
        super.onHide();
        SportsLogger.debug(TAG, "onHide()");
    }

    @Override
    public void onDataComplete(BaseDataModel data, String dataType) {
        SportsLogger.debug(TAG, "onDataComplete, model = " + data + ", dataType = " + dataType);
        // Results that arrive after the views are gone or the controller is detached are dropped.
        if (mAdapter == null || mPullRefreshRecyclerView == null || !isAttached()) {
            return;
        }

        if (data instanceof ImgTxtIdxModel.NewMsgTipsModel) {
            ImgTxtIdxModel.NewMsgTipsModel newMsgModel = (ImgTxtIdxModel.NewMsgTipsModel) data;
            ImgTxtCacheData imgTxtCacheData = mImgTxtModel == null ? null : mImgTxtModel.getCacheData();
            // The local version comes from the list model's cache and is null when there is no
            // cache; hasNewMsg compares the polled tips against it.
            String localVersion = imgTxtCacheData != null ? imgTxtCacheData.getVersion() : null;
            if (newMsgModel.hasNewMsg(localVersion)) {
                SportsLogger.debug(TAG, "mNewMsgTipsModel hasNewMsg, isListViewAtTop() = " + isListViewAtTop());
                // Reloading now cannot move content the user is reading when the list is empty or
                // at the top; otherwise the reload waits for mScrollListener.
                if (isContentEmpty() || isListViewAtTop()) {
                    refreshData();
                } else {
                    hasNewsDataToLoad = true;
                }
            } else {
                SportsLogger.debug(TAG, "mNewMsgTipsModel no newMsg");
            }
        } else if (data instanceof ImgTxtLiveModel) {
            ImgTxtLiveModel model = (ImgTxtLiveModel) data;
            List allList = model.getGroupList();
            SportsLogger.debug(TAG, "updating items = " + CommonUtil.sizeOf(allList));

            // Tells the adapter whether this data came from a refresh rather than from load-more
            // or cache.
            boolean isRefreshData = BaseDataModel.isFromRefresh(dataType);
            mAdapter.onDataSetChanged(allList, isRefreshData);
            if (!CommonUtil.isEmpty(allList)) {
                // Only refresh results close the pull-to-refresh header; cached or load-more data
                // leaves it alone.
                if (isRefreshData) {
                    onRefreshComplete(true);
                }
                updateFooterState(mImgTxtModel.hasMoreData(), false);
                showContentView();
            } else {
                // An empty result hides the sticky match info view, matching the loading, error
                // and empty views.
                if (mMatchInfoStickView != null) {
                    mMatchInfoStickView.setVisibility(View.INVISIBLE);
                }
                showEmptyView();
            }

            // The timer restarts after every list result, empty or not. The pending flag is
            // cleared because the list now shows the latest load.
            startRefreshTimerTask();        // 启动后台刷新
            hasNewsDataToLoad = false;
            SportsLogger.debug(TAG, "startRefreshTimerTask - onDataComplete");
        }
    }

    @Override
    public void onDataError(BaseDataModel data, int retCode, String errMsg, String dataType) {
        SportsLogger.error(TAG, "onDataError, data = " + data + "retCode = " + retCode
                + ", dataType = " + dataType);

        if (!isAttached()) {
            return;
        }

        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
            // The timer restarts only when content is shown; with the error page showing, a retry
            // comes from onErrorViewClicked instead.
            startRefreshTimerTask();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            DLTipsToast.showTextTips(errMsg);
        }
        onRefreshComplete(false);
        // The second argument is true only when the failed request was a load-more.
        updateFooterState(mImgTxtModel.hasMoreData(), BaseDataModel.isFromLoadMore(dataType));
    }

    @Override
    public void onDataCancel(BaseDataModel data, String dataType) {
        // do nothing
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // All three conditions must hold. The tips are polled again rather than the list being
            // reloaded directly, and the tips callback then reloads because the list is at the
            // top.
            if (isListViewAtTop() && newState == RecyclerView.SCROLL_STATE_IDLE && hasNewsDataToLoad) {
                refreshNewMsgTipsData();
            }
        }
    };

    /**
     * 获取ListView可见项位置，判断ListView是否滚动到顶部
     */
    private boolean isListViewAtTop() {
        // The list counts as at the top when the first visible position is at most the header
        // count. For example, with one header, positions 0 and 1 count as top and position 2 does
        // not.
        boolean atTop = false;
        if (mPullRefreshRecyclerView != null) {
            int headerCount = mPullRefreshRecyclerView.getHeaderViewsCount();
            int top = mPullRefreshRecyclerView.getFirstVisiblePosition();
            atTop = top <= headerCount;
        }
        SportsLogger.debug(TAG, "isListView at top: " + atTop);
        return atTop;
    }

    private void refreshData() {
        SportsLogger.debug(TAG, "refreshData()");
        if (mImgTxtModel != null) {
            mImgTxtModel.refreshData();
        }
    }

    // 刷新新消息tips数据
    private void refreshNewMsgTipsData() {
        SportsLogger.debug(TAG, "refreshNewMsgTipsData()");
        if (mNewMsgTipsModel != null) {
            mNewMsgTipsModel.refreshData();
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
    protected void onErrorViewClicked() {
        showLoadingView();
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    protected boolean onLoadMore(int ret) {
        SportsLogger.debug(TAG, "onLoadMore");
        if (mImgTxtModel != null) {
            mImgTxtModel.loadMoreData();
        }

        return true;
    }

    @Override
    protected void autoRefreshTask() {
        SportsLogger.debug(TAG, "auto refresh task starts ....");
        // check ui visible
        if (isUiVisible()) {
            refreshNewMsgTipsData();
        }
    }

    @Override
    protected long getRefreshInterval() {
        MatchDetailInfo info = getMatchDetailInfo();
        // Uses the match's own refresh interval. A missing match info or a value of zero or less
        // falls back to 30 * 1000, that is 30000.
        long interval = info != null ? info.getRefreshInterval() : 0;
        return (interval <= 0) ? 30 * 1000 : interval;
    }

    @Override
    protected void notifyBackgroundUpdate() {
        // A background update only reapplies the theme, so the list background follows theme
        // changes.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mPullRefreshRecyclerView != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(getContext(), mPullRefreshRecyclerView, R.drawable.imgtxt_recyclerview_bg);
        }
    }

    /**
     * 处理adapter item的点击事件
     *
     * @param view 被点击的view
     * @param position 被点击的位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only the first matching kind is handled: video, then image, then link. Each branch also
        // needs its data (news item, image JSON or URL), and the click is tracked only after a
        // launch.
        if (mAdapter != null) {
            Object item = mAdapter.getBeanItemData(position);
            if (item instanceof ImgTxtLiveItem) {
                ImgTxtLiveItem itemData = (ImgTxtLiveItem) item;
                if (itemData.hasVideo()) {
                    ImgTxtNewsItem newsItem = itemData.getNewsInfo();
                    if (newsItem != null) {
                        ImgTxtPageLauncher.launchVideo(getContext(), newsItem.getTitle(), newsItem.getNewsId(), newsItem.getVid());
                        PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_vedio_click");
                    }
                } else if (itemData.hasImage()) {
                    String imgGroupJson = itemData.getImgGroupJson();
                    if (!TextUtils.isEmpty(imgGroupJson)) {
                        ImgTxtPageLauncher.launchImageGroup(getContext(), imgGroupJson);
                        PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_pic_click");
                    }
                } else if (itemData.hasLink()) {
                    ImgTxtLiveLink itemLink = itemData.getLinkData();
                    if (itemLink != null && !TextUtils.isEmpty(itemLink.getUrl())) {
                        SportsUtils.openH5Page(mContext, itemLink.getUrl(), itemLink.getTitle());
                        PBoss.trackCustomEvent(getContext(), "boss_sports_roselive_living_h5_click");
                    }
                }
            }
        }
    }

    /**
     * The argument is ignored; this returns the match id read from the bundle, or null if there
     * was none.
     */
    public String getMatchMid(Object arg) {
        return matchId;
    }

    @Override
    public MatchDetailInfo getMatchDetailInfo() {
        // Match info comes from the list model and is null before the model exists.
        return mImgTxtModel == null ? null : mImgTxtModel.getMatchDetailInfo();
    }

    @Override
    protected void releaseModels() {
        // Both models are released, because each was created in initData with this class as
        // listener.
        releaseDataModel(mImgTxtModel);
        releaseDataModel(mNewMsgTipsModel);
    }

    @Override
    public void attach() {
        super.attach();
        SportsLogger.debug(TAG, "attach()......");

        // Registered on attach and removed in dettach, so theme callbacks reach this controller
        // only while it is attached.
        DLThemeSettingsHelper.getInstance().registerThemeCallback(this);
    }

    @Override
    public void dettach() {
        super.dettach();
        SportsLogger.debug(TAG, "dettach()......");

        DLThemeSettingsHelper.getInstance().unRegisterThemeCallback(this);
    }
}
