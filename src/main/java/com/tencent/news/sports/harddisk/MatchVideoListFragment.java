/*
 * Shows a competition's match videos under a floating set of tag filters, and plays them inline or
 * fullscreen through the float-player base class. After the view is built, the catalogue model
 * loads first. Its completion fills the tags and then loads the first video page, using query
 * parameters copied from the catalogue model. Video results go to the adapter and footer, and
 * playback callbacks find the playing row by comparing its vid with getPlayingVid across the
 * visible positions. A login or logout sets a flag that forces one refresh on a later UI resume.
 * The login listener is added in onCreate and removed in onDestroy.
 */
package com.tencent.news.sports.harddisk;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerViewExCompat;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecyclerView;
import com.tencent.news.sports.common.widget.taglayout.TagItem;
import com.tencent.news.sports.harddisk.adapter.MatchVideoListAdapter;
import com.tencent.news.sports.harddisk.model.CatalogueDataModel;
import com.tencent.news.sports.harddisk.model.MatchVideoListDataModel;
import com.tencent.news.sports.harddisk.model.VideoLikeModel;
import com.tencent.news.sports.harddisk.pojo.CatalogueItem;
import com.tencent.news.sports.harddisk.pojo.MatchVideoItem;
import com.tencent.news.sports.harddisk.pojo.SharedTagsDataPO;
import com.tencent.news.sports.harddisk.view.LoadingStateViewWrapper;
import com.tencent.news.sports.harddisk.view.MatchVideoViewWrapper;
import com.tencent.news.sports.harddisk.view.TagsFloatingView;
import com.tencent.news.sports.harddisk.view.TagsScrollContainer;
import com.tencent.news.sports.player.VideoUtils;
import com.tencent.news.sports.player.floatplayer.FloatVideoListBaseFragment;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoWrapperPlayListener;
import com.tencent.news.sports.player.floatplayer.interfaces.ImmerseVideoInfoSupplier;
import com.tencent.news.sports.player.interfaces.IVideoDescInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.RelateVideoInfoList;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.List;

/**
 * Acts as the single listener for both data models, the adapter's rows, the floating tag view,
 * pull-to-refresh and login changes, so every callback below runs on this one instance.
 */
public class MatchVideoListFragment extends FloatVideoListBaseFragment
        implements IDataListener, RecyclerViewEx.OnItemClickListener
        , AbsPullRefreshRecyclerView.OnRefreshListener
        , TagsFloatingView.OnTagsFloatingViewListener
        , ILoadingStateViewWrapperListener, IVideoWrapperPlayListener
        , ImmerseVideoInfoSupplier, LoginStatusListener {

    public static final String TAG = "MatchVideoListFragment";


    /**
     * Stays null when newInstance got a null or empty id, because the argument key is then never
     * written; it is handed to CatalogueDataModel as given.
     */
    private String mCompetitionId;
    private MatchVideoListAdapter mVideoListAdapter = null;
    /**
     * Holds the list's rows and paging state; its query parameters are overwritten from the
     * catalogue model before each first-page load.
     */
    private MatchVideoListDataModel mVideoListDataModel = null;
    /**
     * Owns the tag tree, the shared tag data and the query parameters, so it decides both what the
     * tag views show and which videos are requested.
     */
    private CatalogueDataModel mCatalogueDataModel;
    /**
     * Created lazily on the first like click and reused afterwards; it may still be null at
     * onDestroy, hence the null check there.
     */
    private VideoLikeModel mLikeModel = null;
    /**
     * Passed back into constructSingleVideoList on each call so that the previous list object can
     * be reused.
     */
    private List<RelateVideoInfoList> mRelateInfoList;

    private TagsFloatingView mTagsFloatingView;

    // 登录状态变化
    private boolean mLoginStatusChanged = false;

    // 切换到横屏，竖屏回来后，需要定位到回放列表
    private boolean needRelocatePlaybackList = false;


    /**
     * Writes the competitionId key only for a non-empty id; for example an empty string yields no
     * key, and onCreate then reads null.
     */
    public static MatchVideoListFragment newInstance(String competitionId) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(competitionId)) {
            bundle.putString("competitionId", competitionId);
        }
        MatchVideoListFragment fragment = new MatchVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCompetitionId = getArguments().getString("competitionId");
        }
        Loger.d(TAG, "mCompetitionId = " + mCompetitionId);
        setTransferTopPadding(SystemUtil.dpToPx(44));
        setTransferBotPadding(0);

        // Must stay paired with removeLoginStatusListener in onDestroy, so the callbacks below
        // stop once the fragment is destroyed.
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.math_video_list_fragment, container, false);
    }

    /**
     * Uses mPullToRefreshRecyclerView without a null check, so the base class must have set it by
     * the time onViewCreated calls this after super.
     */
    private void initView(View view) {
        mTagsFloatingView = (TagsFloatingView) view.findViewById(R.id.tags_floating_view);

        TagsScrollContainer tagsScrollContainer = (TagsScrollContainer) view.findViewById(R.id.scroll_container);
        // Links the scroll container to both the list and the floating tag view, so the tags react
        // to list scrolling.
        tagsScrollContainer.initViewForScroll(mPullToRefreshRecyclerView, mTagsFloatingView);

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fills the base-class loading layout that initListener and the show*View calls rely on;
        // it must be assigned before initListener runs.
        mLoadingLayout = (LoadingStateViewEx) view.findViewById(R.id.loading_state_view);
        mVideoListAdapter = new MatchVideoListAdapter(getActivity());
        mVideoListAdapter.setOnItemClickListener(this);
        mPullToRefreshRecyclerView.setAdapter(mVideoListAdapter);

        // Only the DLPullRefreshRecyclerView subclass offers triggerScrollWhenLayout, so other
        // list types skip this step.
        if (mPullToRefreshRecyclerView instanceof DLPullRefreshRecyclerView) {
            ((DLPullRefreshRecyclerView) mPullToRefreshRecyclerView).triggerScrollWhenLayout(true);
        }
    }

    /**
     * Runs after onCreate, so the catalogue model receives the competition id read from the
     * arguments; both models report back through onDataComplete and onDataError.
     */
    private void initDataMode() {
        mVideoListDataModel = new MatchVideoListDataModel(this);
        mCatalogueDataModel = new CatalogueDataModel(mCompetitionId, this);
    }

    /**
     * Must follow initView, because the adapter, loading layout and tag view are null before it
     * and each block would then be skipped silently.
     */
    private void initListener() {
        if (mVideoListAdapter != null) {
            mVideoListAdapter.setWrapperPlayListener(this);
            mVideoListAdapter.setImmerseVideoInfoSupplier(this);
            mVideoListAdapter.setLoadingStateViewWrapperListener(this);
            mVideoListAdapter.setOnTagsFloatingViewListener(this);
            mVideoListAdapter.setPlayerVideoListener(this);
        }

        if (mLoadingLayout != null) {
            // A tap on the full-page error view retries the catalogue, not the video list, since
            // no videos can load without tags.
            mLoadingLayout.setOnErrorClickListener(v -> reloadCatalogueData(v));
        }

        if (mTagsFloatingView != null) {
            mTagsFloatingView.setOnTagsFloatingViewListener(this);
            mTagsFloatingView.applyTheme();
        }
    }


    /**
     * Shows the full-page loading view before refreshing, and the next onDataComplete or
     * onDataError for the catalogue replaces it.
     */
    private void reloadCatalogueData(View view) {
        if (mCatalogueDataModel != null) {
            showLoadingView();
            mCatalogueDataModel.refreshData();
        }
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Branches on which model finished. For the catalogue it shares the tag data with the video
     * model and calls notifyTagLayoutDataChanged, which starts the video load. For the video model
     * it fills the list and sets the footer.
     */
    @Override
    public void onDataComplete(BaseDataModel model, String tag) {
        if (model instanceof CatalogueDataModel) {
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                // The video model needs the shared tag data before notifyTagLayoutDataChanged asks
                // it for onTagConditionChange rows.
                if (mVideoListDataModel != null) {
                    mVideoListDataModel.setSharedTagsDataPO(getSharedTagsDataPO());
                }
                showContentView();
                notifyTagLayoutDataChanged();
            }
            // Sets the title on both the empty and the filled path: the competition name from the
            // catalogue followed by a string resource.
            setTitle(mCatalogueDataModel.getCompetitionName() + Application.getStringFromRes(R.string.harddisk_title));
            updateFooterState(false, false);
        } else if (model instanceof MatchVideoListDataModel) {

            onRefreshSuccess();

            refreshRecyclerView(mVideoListDataModel.getDataList());

            if (mTagsFloatingView != null) {
                mTagsFloatingView.fillDataToView(getSharedTagsDataPO());
            }

            // Emptiness is judged by tag categories, not videos, so a page with zero videos still
            // shows the content view, whose footer is then set with (false, false).
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                checkAutoPlayWhenDataReady();
                showContentView();
                // Reports hasMoreData to the footer only when at least one video came back;
                // otherwise the footer gets (false, false).
                if (mVideoListDataModel.hasVideo()) {
                    updateFooterState(model.hasMoreData(), false);
                } else {
                    updateFooterState(false, false);
                }
            }
        }
    }

    /**
     * Copies the catalogue's current query parameters on every call, so a tag picked in
     * onTagLayoutItemSelected applies to the next load; nothing happens if either model is
     * missing.
     */
    private void loadVideoList(boolean showLoadingView) {
        if (mVideoListDataModel != null && mCatalogueDataModel != null) {
            mVideoListDataModel.mQueryParams = mCatalogueDataModel.getMatchVideoListQueryParams();
            mVideoListDataModel.loadVideoList(showLoadingView);
        }
    }


    @Override
    public void onDataError(BaseDataModel model, int errCode, String msg, String extraMsg) {
        // A catalogue failure shows the full-page error only when no tags exist yet; already
        // loaded tags keep the content view.
        if (model instanceof CatalogueDataModel) {
            boolean contentEmpty = isContentEmpty();
            updateFooterState(true, true);
            if (contentEmpty) {
                showErrorView();
            } else {
                showContentView();
            }
            updateFooterState(false, false);
        } else if (model instanceof MatchVideoListDataModel) {
            onRefreshFailure();
            LoadingStateViewWrapper loadingViewWrapper = getLoadingStateViewWrapper();
            if (loadingViewWrapper != null) {
                loadingViewWrapper.showErrorView();
            }
            updateFooterState(false, false);

            if (!TextUtils.isEmpty(msg)) {
                new BaseTipsToast().showTips(getContext(), msg, 0);
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String tag) {

    }

    /**
     * True when the catalogue model or its shared tag data is missing, or when the category list
     * is null or empty; loaded videos never count.
     */
    @Override
    protected boolean isContentEmpty() {
        SharedTagsDataPO sharedTagsDataPO = getSharedTagsDataPO();
        List<?> tagCategoryList = sharedTagsDataPO != null ? sharedTagsDataPO.getTagCategoryList() : null;
        return CollectionUtils.isEmpty(tagCategoryList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLikeModel != null) {
            mLikeModel.onDestroy();
        }

        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    /**
     * Refreshes once after a login change, and only once tags exist. If the content is still
     * empty, the flag stays set and the refresh waits for a later resume.
     */
    @Override
    protected void onUiResume() {
        super.onUiResume();
        if (mLoginStatusChanged && !isContentEmpty()) {
            Loger.d(TAG, "onUiResume: forceRefresh ");
            onRefresh();
            mLoginStatusChanged = false;
        }
    }

    /**
     * The base setup must run first, then views, models and listeners, in that order. Only the
     * catalogue is requested here; the video list waits for its onDataComplete.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDataMode();
        initListener();
        if (mCatalogueDataModel != null) {
            showLoadingView();
            mCatalogueDataModel.loadData();
        }
    }

    /* ***********************************
           next: ILoadingStateViewWrapperListener
     * *********************************** */

    @Override
    public void onLoadingStateErrorViewClicked() {
        // Calls refreshData on the video model directly, so the query parameters are not copied
        // again from the catalogue model as loadVideoList does.
        if (mVideoListDataModel != null) {
            LoadingStateViewWrapper loadingViewWrapper = getLoadingStateViewWrapper();
            if (loadingViewWrapper != null) {
                loadingViewWrapper.showLoadingView();
            }
            mVideoListDataModel.refreshData();
        }
    }

    @Override
    public long getLastRefreshTime() {
        // Returns 0 when the video model does not exist yet.
        return mVideoListDataModel != null ? mVideoListDataModel.getLastRefreshTime() : 0;
    }

    /* ***********************************
               next: ImmerseVideoInfoSupplier
     * *********************************** */

    @Override
    public IVideoDescInfo getCurrentSelectedVideoInfo() {
        // Returns null when the playing row is scrolled out of view or when nothing is playing.
        MatchVideoViewWrapper wrapper = getCurrentPlayingWrapper();
        return wrapper != null ? wrapper.getMatchVideoItem() : null;
    }

    /* ***********************************
             next: OnTagsFloatingViewListener
     * *********************************** */

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mTagsFloatingView != null) {
            mTagsFloatingView.applyTheme();
        }
    }

    @Override
    public void onTagsContentExpand() {
        // Expanding the tag panel resets the player view.
        resetPlayerView();
    }

    @Override
    public void onTagLayoutItemSelected(TagItem item) {
        // The runtime type of item.data shows which tag level was tapped: a CatalogueItem goes to
        // updateSeasonTagLayoutData, a SeasonItem to updateRoundTagLayoutData, a RoundItem to
        // updateTeamTagLayoutData, and a String is stored as the team id.
        if (mCatalogueDataModel != null && item != null && item.data != null) {

            Object data = item.data;
            if (data instanceof CatalogueItem) {
                mCatalogueDataModel.updateSeasonTagLayoutData((CatalogueItem) data);
            } else if (data instanceof CatalogueItem.SeasonItem) {
                mCatalogueDataModel.updateRoundTagLayoutData((CatalogueItem.SeasonItem) data);
            } else if (data instanceof CatalogueItem.RoundItem) {
                mCatalogueDataModel.updateTeamTagLayoutData((CatalogueItem.RoundItem) data);
            } else if (data instanceof String) {
                // 更新 team id
                mCatalogueDataModel.setTeamId((String) data);
            }
        }

        // Runs even for a null item or null data, so it reloads the list whenever any tags exist.
        notifyTagLayoutDataChanged();
    }

    /* ***********************************
      next: OnRefreshListener
     * *********************************** */

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with showLoadingView false, so no loading view is requested
        // while the pull gesture is shown.
        Loger.d(TAG, "onRefresh");
        loadVideoList(false);
    }

    /**
     * Does nothing when getSize is 0. Otherwise it hides the floating tags and scrolls to position
     * 0, refills the tags and resets the player, shows the model's onTagConditionChange rows, and
     * after 100 ms calls loadVideoList(true). mVideoListDataModel is used unchecked, so
     * initDataMode must have run.
     */
    private void notifyTagLayoutDataChanged() {
        SharedTagsDataPO sharedTagsDataPO = getSharedTagsDataPO();
        int seasonCount = sharedTagsDataPO != null ? sharedTagsDataPO.getSize() : 0;

        if (seasonCount > 0) {
            hideTagsFloatingView();

            mPullToRefreshRecyclerView.scrollToPosition(0);
            if (mTagsFloatingView != null) {
                mTagsFloatingView.fillDataToView(sharedTagsDataPO);
            }

            resetPlayerView();

            List<IBeanItem> showDataList = mVideoListDataModel.onTagConditionChange();
            refreshRecyclerView(showDataList);

            UiThreadUtil.postDelay(() -> loadVideoListFirstPage(), 100L);
        }
    }

    private void hideTagsFloatingView() {
        if (mTagsFloatingView != null) {
            mTagsFloatingView.hideSelf();
        }
    }

    /**
     * A null list is ignored, so the adapter keeps its previous rows.
     */
    private void refreshRecyclerView(List<IBeanItem> list) {
        if (mVideoListAdapter != null && list != null) {
            mVideoListAdapter.onDataSetChanged(list);
        }
    }


    /**
     * The title reaches the screen only when the host activity implements the title listener;
     * otherwise it is dropped.
     */
    private void setTitle(String title) {
        if (getActivity() instanceof SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener) {
            ((SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener) getActivity()).onGetActivityTitle(title);
        }
    }


    /**
     * Null until initDataMode creates the catalogue model.
     */
    public SharedTagsDataPO getSharedTagsDataPO() {
        return mCatalogueDataModel != null ? mCatalogueDataModel.getSharedTagsDataPO() : null;
    }

    /**
     * Loads more only when the model reports more data, has non-empty query parameters and a video
     * row exists; otherwise the footer is set with (true, false). It returns true on both paths.
     */
    @Override
    public boolean onClickFootView(int viewType) {
        Loger.d(TAG, "onClickFootView, type = " + viewType);
        if (mVideoListDataModel != null && mVideoListDataModel.hasMoreData()
                && !CollectionUtils.isEmpty(mVideoListDataModel.mQueryParams) && hasVideoInList()) {
            mVideoListDataModel.loadMoreData();
        } else {
            updateFooterState(true, false);
        }
        return true;
    }

    private void loadVideoListFirstPage() {
        loadVideoList(true);
    }


    /**
     * Scans every adapter position and stops at the first MatchVideoViewWrapper; it returns false
     * when there is no list or the adapter has zero items.
     */
    private boolean hasVideoInList() {
        if (mPullToRefreshRecyclerView == null) {
            return false;
        }
        int adapterCount = mVideoListAdapter != null ? mVideoListAdapter.getItemCount() : 0;
        for (int i = 0; i < adapterCount; i++) {
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, i);
            if (wrapper instanceof MatchVideoViewWrapper) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the visible range. TextUtils.equals also matches when both vids are null, so a
     * row with a null vid counts as playing when getPlayingVid is null.
     */
    private MatchVideoViewWrapper getCurrentPlayingWrapper() {
        int firstPos = mPullToRefreshRecyclerView.getFirstVisiblePosition();
        int lastPos = mPullToRefreshRecyclerView.getLastVisiblePosition();

        for (int i = firstPos; i <= lastPos; i++) {
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, i);
            if (wrapper instanceof MatchVideoViewWrapper) {
                MatchVideoViewWrapper videoViewWrapper = (MatchVideoViewWrapper) wrapper;
                IVideoInfo videoInfo = videoViewWrapper.getPlayVideoInfo();
                if (videoInfo != null && TextUtils.equals(videoInfo.getVid(), getPlayingVid())) {
                    return videoViewWrapper;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first loading-state row found at any adapter position, or null when the list has
     * none.
     */
    private LoadingStateViewWrapper getLoadingStateViewWrapper() {
        int adapterCount = mVideoListAdapter != null ? mVideoListAdapter.getItemCount() : 0;
        for (int i = 0; i < adapterCount; i++) {
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, i);
            if (wrapper instanceof LoadingStateViewWrapper) {
                return (LoadingStateViewWrapper) wrapper;
            }
        }

        return null;
    }

    /**
     * Delegates to the wrapper at the current video position, whatever position is passed in; it
     * returns null when that wrapper is not a MatchVideoViewWrapper.
     */
    @Override
    protected IVideoInfo getHorizNxtVideoInfo(int position, boolean autoSwitch) {
        ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView,
                getCurrentVideoItemPos());
        return wrapper instanceof MatchVideoViewWrapper
                ? ((MatchVideoViewWrapper) wrapper).onAutoSwitchToHorizontalNxtVideo(autoSwitch) : null;
    }

    @Override
    public void onAutoSwitchToNextVideo(IVideoInfo videoInfo, int currentPlayPos, int nextPlayPos) {
        // Forwards only a real move. For example, currentPlayPos 3 and nextPlayPos 3 are ignored,
        // while 3 and 4 reach the base class.
        if (currentPlayPos != nextPlayPos) {
            super.onAutoSwitchToNextVideo(videoInfo, currentPlayPos, nextPlayPos);
        }
    }

    /* ***********************************
          next: IVideoWrapperPlayListener
     * *********************************** */

    @Override
    public List<RelateVideoInfoList> onPlayerGetRelatedVideos() {
        // Uses the current item's full video list when it is a MatchVideoItem; otherwise null is
        // passed to constructSingleVideoList as the source list.
        Object o = mPullToRefreshRecyclerView.getItem(getCurrentVideoItemPos());

        List originList = null;
        if (o instanceof MatchVideoItem) {
            originList = ((MatchVideoItem) o).getFullVideoList();
        }
        mRelateInfoList = RelateVideoInfoList.constructSingleVideoList(mRelateInfoList, originList);

        return mRelateInfoList;
    }

    @Override
    public boolean onSwitchRelatedVideo(IVideoInfo videoInfo) {
        // Kept so that onConfigurationChanged can refocus the list row once the screen returns to
        // portrait after this switch.
        needRelocatePlaybackList = updatePlayVideo(videoInfo, true);
        return needRelocatePlaybackList;
    }

    @Override
    public void onUpdatePlayVideo(IVideoInfo videoInfo) {
        super.onUpdatePlayVideo(videoInfo);

        // Moves the play focus to the matching visible row before logging which kind of video
        // started.
        updateWrapperPlayFocusState();
        onTrackVideoStartEvent();
    }

    /**
     * Logs highlights when the playing wrapper's highlight vid equals the playing vid. If no
     * playing wrapper is visible it logs playback, and with an empty vid it logs nothing.
     */
    private void onTrackVideoStartEvent() {
        MatchVideoViewWrapper wrapper = getCurrentPlayingWrapper();
        String vid = getPlayingVid();
        if (!TextUtils.isEmpty(vid)) {

            IVideoInfo hs = wrapper != null ? wrapper.getHighlightsVideoInfo() : null;
            boolean isHighlight = hs != null && TextUtils.equals(hs.getVid(), vid);
            if (isHighlight) {
                Loger.d(TAG, "onTrackVideoStartEvent: highlights ");
            } else {
                Loger.d(TAG, "onTrackVideoStartEvent: playback ");
            }
        }
    }

    /**
     * Stops at the first visible video row that reports focus, so later rows are left unchanged.
     */
    private void updateWrapperPlayFocusState() {
        if (mPullToRefreshRecyclerView != null) {
            int firstPos = mPullToRefreshRecyclerView.getFirstVisiblePosition();
            int lastPos = mPullToRefreshRecyclerView.getLastVisiblePosition();

            for (int i = firstPos; i <= lastPos; i++) {
                ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, i);
                if (wrapper instanceof MatchVideoViewWrapper) {
                    MatchVideoViewWrapper videoViewWrapper = (MatchVideoViewWrapper) wrapper;
                    boolean focused = videoViewWrapper.updateCurrentPlayFocusState();
                    if (focused) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected boolean shouldPlayNextWhenShowVip() {
        return false;
    }

    /* ***********************************
            next: LoginStatusListener
     * *********************************** */

    @Override
    public void onLoginSuccess() {
        // Login success and logout both set the flag that onUiResume consumes, while a cancel
        // leaves it unchanged.
        Loger.d(TAG, "onLoginSuccess....");
        mLoginStatusChanged = true;
    }

    @Override
    public void onLoginCancel() {
        Loger.d(TAG, "onLoginCancel....");
    }

    @Override
    public void onLogout() {
        Loger.d(TAG, "onLogout....");
        mLoginStatusChanged = true;
    }

    @Override
    public void showCommentPanel(String matchId, IVideoInfo videoInfo, int videoPosition) {

    }

    @Override
    public void onVideoLikeClick(IVideoInfo videoInfo) {
        // A null video is ignored, and one like model is reused for all clicks.
        if (videoInfo != null) {
            if (mLikeModel == null) {
                mLikeModel = new VideoLikeModel(this);
            }
            mLikeModel.refreshData(videoInfo.getVid());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refocuses the list only when returning to portrait after a successful related-video
        // switch; the flag is cleared so this happens once.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && needRelocatePlaybackList) {
            needRelocatePlaybackList = false;
            updateWrapperPlayFocusState();
        }
    }

    @Override
    protected void applyInnerScreen() {
    }

    @Override
    protected void applyFullScreen() {
    }

    @Override
    public int getPlayerFloatContentMode() {
        return 1;
    }

    @Override
    public boolean isNeedExtraMuteBtn() {
        return true;
    }


    @Override
    public void onVideoMutePlay(boolean mutePlay) {
        // Stores the mute choice through VideoUtils as the list-wide mute setting.
        VideoUtils.setListMutePlay(mutePlay);
    }

    @Override
    public boolean isMutePlay() {
        return shouldMutePlay();
    }

    // 是否开启静音播放
    private boolean shouldMutePlay() {
        // Defaults to true. With a context and audio manager, a music volume of 0 or a silent or
        // vibrate ringer gives !isAllowPlayWithoutMute(), and any other state gives false. For
        // example, volume 5 with a normal ringer gives false, while volume 0 with
        // isAllowPlayWithoutMute false gives true. Any exception leaves true.
        boolean result = true;
        try {
            if (getContext() != null) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    boolean isFileMute = streamVolume <= 0
                            || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                            || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
                    result = isFileMute ? !isAllowPlayWithoutMute() : false;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }


    @Override
    public void onVideoStart() {
        super.onVideoStart();
        // Raises the visible tag view above its siblings when a video starts, but only in
        // portrait.
        if (mTagsFloatingView != null && mTagsFloatingView.isShown()) {
            if (!SystemUtil.isLandscapeOrientation()) {
                mTagsFloatingView.bringToFront();
            }
        }
    }

}
