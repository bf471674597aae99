/*
 * Shows the World Cup schedule for one category in a pull-to-refresh list, with optional banner
 * and logo ad images above it. initViews creates a full-load data model and an update model for
 * the same category, shows the loading view and starts the full load. Results come back through
 * the IDataListener callbacks, which refill the adapter, choose the content, empty or error state
 * and restart the refresh timer. autoRefreshTask asks the update model for new data, whose
 * response is copied into the full model through syncDataFrom before the list is redrawn. The ad
 * views are visible only in the content state and only when the model supplies a non-empty ad
 * icon.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.adapter.WorldCupScheduleAdapter;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.datamodel.WorldCupScheduleDataModel;
import com.tencent.news.sports.worldcup.datamodel.WorldCupScheduleUpdateModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;
import com.tencent.news.sports.worldcup.view.WorldCupGroupTitleStickyView;

import java.util.Collections;
import java.util.HashMap;

public class WorldCupScheduleCategoryController extends SportsViewController
        implements RecyclerViewEx.OnItemClickListener, IDataListener {
    private static final String TAG = "WorldCupScheduleCategoryController";

    /**
     * newBundle writes this key into a Bundle and initData reads it back from the data map, so
     * both sides must use the same key.
     */
    private static final String KEY_CATEGORY = "KEY_CATEGORY";

    /**
     * Both ad views stay GONE unless the full model returns ad info with an icon.
     */
    private ImageView adBannerIv;
    private ImageView adLogoIv;
    /**
     * Stays null when the layout has no sticky view, so every use is null-checked.
     */
    private WorldCupGroupTitleStickyView mStickyView;

    private String category;
    /**
     * Holds the list the adapter shows; the update model's response is merged into it rather than
     * shown directly.
     */
    private WorldCupScheduleDataModel scheduleDataModel;
    private WorldCupScheduleUpdateModel scheduleUpdateModel;
    private WorldCupScheduleAdapter mExListAdapter;
    public WorldCupScheduleCategoryController(Context context, HashMap<String, Object> dataBundle) {
        super(context, dataBundle);
    }

    /**
     * Builds the arguments for this controller, storing the category under KEY_CATEGORY for
     * initData to read.
     */
    public static Bundle newBundle(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, category);
        return bundle;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mStickyView != null) {
            mStickyView.applyTheme();
        }
    }

    @Override
    protected void autoRefreshTask() {
        super.autoRefreshTask();
        // Null until initViews has run, so a refresh tick before that does nothing.
        if (scheduleUpdateModel != null) {
            scheduleUpdateModel.periodLoadData();
        }
    }

    private WorldCupAdInfo getAdBanner() {
        return scheduleDataModel == null ? null : scheduleDataModel.getAdBanner();
    }

    private WorldCupAdInfo getAdLogo() {
        return scheduleDataModel == null ? null : scheduleDataModel.getAdLogo();
    }

    @Override
    protected long getRefreshInterval() {
        // The model gives the frequency in seconds, defaulting to 30 before the model exists; a
        // frequency of 10 gives 10 * 1000 = 10000 ms.
        long frequency = scheduleDataModel == null ? 30L : scheduleDataModel.getUpdateFrequencyForLong();
        return 1000L * frequency;
    }

    private boolean isAdBannerEmpty() {
        return WorldCupAdHelper.isAdIconEmpty(getAdBanner());
    }

    private boolean isAdLogoEmpty() {
        return WorldCupAdHelper.isAdIconEmpty(getAdLogo());
    }

    /**
     * Hides the banner when it has no icon; otherwise it sizes the view from the fixed banner
     * width, loads the icon and opens the ad URL on click.
     */
    private void loadBannerAd() {
        WorldCupAdInfo adInfo = getAdBanner();
        if (isAdBannerEmpty()) {
            ViewUtils.setVisibility(adBannerIv, View.GONE);
            return;
        }

        WorldCupAdHelper.resetAdIvHeight(adBannerIv, adInfo,
                WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
        WorldCupAdHelper.loadAdImg(getActivity(), adBannerIv, adInfo.getAdIcon());
        WorldCupAdHelper.setAdOnClickListener(getActivity(), adBannerIv, adInfo.getAdUrl());
        ViewUtils.setVisibility(adBannerIv, View.VISIBLE);
    }

    private void loadLogoAd() {
        WorldCupAdInfo adInfo = getAdLogo();
        if (isAdLogoEmpty()) {
            ViewUtils.setVisibility(adLogoIv, View.GONE);
            return;
        }

        // Halves the spare height so the logo sits centred in the title row; a 40 title and a 24
        // logo give a top margin of 8.
        ViewUtils.setViewTopMargin(adLogoIv,
                (WorldCupConstants.SCHEDULE_CATEGORY_TITLE_HEIGHT -
                        WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT) / 2);
        // Unlike the banner, the logo is sized from a fixed height, so its width is what gets
        // adjusted.
        WorldCupAdHelper.resetAdIvWidth(adLogoIv, adInfo,
                WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT);
        WorldCupAdHelper.loadAdImg(getActivity(), adLogoIv, adInfo.getAdIcon());
        WorldCupAdHelper.setAdOnClickListener(getActivity(), adLogoIv, adInfo.getAdUrl());
        ViewUtils.setVisibility(adLogoIv, View.VISIBLE);
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void initData(HashMap<String, Object> dataBundle) {
        super.initData(dataBundle);
        if (dataBundle != null) {
            // Category stays null when the key is absent, and it is passed to both models
            // unchanged.
            category = (String) dataBundle.get(KEY_CATEGORY);
        }
    }

    @Override
    protected void initRecyclerView(View container) {
        super.initRecyclerView(container);

        if (mPullRefreshRecyclerView != null) {
            // The header, footer and auto-loading flags are all set before initView is called.
            mPullRefreshRecyclerView.setHasHeader(false);
            mPullRefreshRecyclerView.setHasFooter(true); // 可加载更多
            mPullRefreshRecyclerView.setAutoLoading(true);
            mPullRefreshRecyclerView.initView();

            LinearLayoutManager layoutManager = new LinearLayoutManager(mPullRefreshRecyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mPullRefreshRecyclerView.setLayoutManager(layoutManager);

            //item 配置;
            mPullRefreshRecyclerView.setOnItemClickListener(this);

            mExListAdapter = new WorldCupScheduleAdapter(getContext());

            mPullRefreshRecyclerView.setAdapter(mExListAdapter);

            // The sticky title only follows the list when mStickyView was found before this method
            // runs.
            if (mStickyView != null) {
                mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
            }
        }
    }

    @Override
    protected void initViews(View view) {
        adBannerIv = (ImageView) view.findViewById(R.id.ad_banner_iv);
        adLogoIv = (ImageView) view.findViewById(R.id.ad_logo_iv);
        mStickyView = (WorldCupGroupTitleStickyView) view.findViewById(R.id.sticky_view);
        // The views are looked up before the base setup, so mStickyView is already set if that
        // setup runs initRecyclerView.
        super.initViews(view);
        // The loading view hides the sticky title and both ads until data arrives.
        showLoadingView();

        scheduleDataModel = new WorldCupScheduleDataModel(this);
        // Category is set on both models before any load; the update model is only loaded later by
        // autoRefreshTask.
        scheduleDataModel.setCategory(category);
        scheduleUpdateModel = new WorldCupScheduleUpdateModel(this);
        scheduleUpdateModel.setCategory(category);
        scheduleDataModel.loadData();
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String loadFrom) {
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String loadFrom) {
        if (dataModel instanceof WorldCupScheduleDataModel) {
            // Cached data is shown only when it is non-empty; an empty cache keeps the current
            // state until the network refresh answers.
            if (BaseDataModel.isFromCache(loadFrom)) {
                Loger.d(TAG, "-->onDataComplete()--from cache");
                refreshListView();
                if (!isContentEmpty()) {
                    showContentView();
                }

                super.startRefreshTimerTask();
            } else if (BaseDataModel.isFromRefresh(loadFrom)) {
                Loger.d(TAG, "-->onDataComplete()--from refresh");
                refreshListView();
                // A finished network load decides between the empty and content states, then ends
                // the pull-to-refresh animation.
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }

                super.startRefreshTimerTask();
                onRefreshComplete(true);
            }
        } else if (dataModel instanceof WorldCupScheduleUpdateModel) {
            Loger.d(TAG, "-->onDataComplete()--from update");
            // scheduleDataModel is never null here because initViews creates it together with the
            // update model.
            scheduleDataModel.syncDataFrom(scheduleUpdateModel.getResponseData());
            refreshListView();
            super.startRefreshTimerTask();
        }
    }

    /**
     * Only errors from the full model are handled; update model errors change nothing on screen.
     */
    @Override
    public void onDataError(BaseDataModel dataModel, int errorCode, String errorMsg, String loadFrom) {
        //LoadFrom.CACHE 加载本地数据错误，LoadFrom.REFRESH刷新错误
        if (dataModel instanceof WorldCupScheduleDataModel) {
            if (BaseDataModel.isFromRefresh(loadFrom)) {
                // A failed refresh shows the error view only when there is nothing to show;
                // existing rows stay visible.
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }
            // The pull-to-refresh state is ended for both cache and refresh errors.
            onRefreshComplete(true);
        }
    }

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        // Retrying shows the loading view first, so the sticky title and ads are hidden while the
        // new request runs.
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mExListAdapter != null) {
            final int viewType = mExListAdapter.getViewType(position);
            Object item = mExListAdapter.getBeanItemData(position);
            // Only rows of view type 2 or 3 that hold a ScheduleMatchItem open a match page;
            // clicks on any other row are ignored.
            if (2 == viewType || 3 == viewType) {
                if (item instanceof ScheduleMatchItem) {
                    ScheduleMatchItem scheduleMatchItem = (ScheduleMatchItem) item;
                    JumpUtil.jumpMatch(getContext(), scheduleMatchItem);
                }
            }
        }
    }

    @Override
    protected boolean onLoadMore(int remainedCount) {
        // The footer is switched to its loading state before the base class handles the load-more
        // request.
        super.setFootViewAddMore(true, false, false);
        return super.onLoadMore(remainedCount);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Pushes the model's list into the adapter, or an empty list when no model exists, then
     * re-syncs the sticky title with the list and reapplies both ads from the same data.
     */
    protected void refreshListView() {
        if (mExListAdapter != null) {
            mExListAdapter.onDataSetChanged(scheduleDataModel == null ?
                    Collections.emptyList() : scheduleDataModel.getBeanDataList());
        }

        if (mStickyView != null) {
            mStickyView.triggerScroll(mPullRefreshRecyclerView);
        }

        loadLogoAd();
        loadBannerAd();
    }

    @Override
    protected void releaseModels() {
        // Both models are released, including the update model, which runs only on refresh ticks.
        releaseDataModel(scheduleDataModel);
        releaseDataModel(scheduleUpdateModel);
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // Ad visibility follows the current ad data, because the content view can appear before
        // any ad info has been loaded.
        ViewUtils.setVisibility(adLogoIv, isAdLogoEmpty() ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(adBannerIv, isAdBannerEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        if (mStickyView != null) {
            // The empty and loading states hide the sticky title with INVISIBLE, while the error
            // state below uses GONE.
            mStickyView.setVisibility(View.INVISIBLE);
        }
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.GONE);
        }
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.INVISIBLE);
        }
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_world_cup_schedule_category_layout;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }
}
