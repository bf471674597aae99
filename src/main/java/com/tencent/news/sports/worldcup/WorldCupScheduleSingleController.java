/*
 * Drives a single-column schedule list and adds two optional ad images to it, a banner and a logo,
 * both taken from the current match-list object. After each list refresh the logo and then the
 * banner are sized, loaded and given click handlers, or hidden when the helper reports no icon.
 * The content, empty, error and loading state switches of the base controller then set ad
 * visibility: the content state shows each ad that has an icon, and every other state hides both.
 * initViews finds the sticky view from the layout before calling the base initViews, and
 * initRecyclerView hooks it to the list's scrolling only when it was found.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleSingleDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleSingleUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBGrpStickyView;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.HashMap;

public class WorldCupScheduleSingleController extends NScheduleBaseController {

    private ImageView adBannerIv;
    private ImageView adLogoIv;

    public WorldCupScheduleSingleController(Context context, HashMap<String, Object> paramMap) {
        super(context, paramMap);
    }

    /**
     * Left empty because the sticky view here is found in the layout by initViews, not built by
     * this hook.
     */
    @Override
    protected void initStickyView() {
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);

        // When the layout has no sticky view, no scroll listener is added. Otherwise the sticky
        // view's own listener gets the list's scroll events.
        if (mPullRefreshRecyclerView != null && mStickyView != null) {
            mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
        }
    }

    @Override
    protected void initViews(View rootView) {
        adBannerIv = (ImageView) rootView.findViewById(R.id.ad_banner_iv);
        adLogoIv = (ImageView) rootView.findViewById(R.id.ad_logo_iv);
        // Assigned before the base initViews runs, so mStickyView is already set for any base
        // setup that reads it.
        mStickyView = (ScheduleDBGrpStickyView) rootView.findViewById(R.id.sticky_view);

        super.initViews(rootView);

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_world_cup_schedule_single_layout;
    }

    /**
     * Returns null when no match list is loaded yet; the emptiness check passes that null on to
     * the helper unchanged.
     */
    private WorldCupAdInfo getAdBanner() {
        CompetitionMatchListPO competitionMatchListPO = getMatchListPO();
        return competitionMatchListPO == null ? null : competitionMatchListPO.getAdBanner();
    }

    private WorldCupAdInfo getAdLogo() {
        CompetitionMatchListPO competitionMatchListPO = getMatchListPO();
        return competitionMatchListPO == null ? null : competitionMatchListPO.getAdLogo();
    }

    private boolean isAdBannerEmpty() {
        return WorldCupAdHelper.isAdIconEmpty(getAdBanner());
    }

    private boolean isAdLogoEmpty() {
        return WorldCupAdHelper.isAdIconEmpty(getAdLogo());
    }

    /**
     * 加载广告banner图片
     */
    private void loadBannerAd() {
        final WorldCupAdInfo adInfo = getAdBanner();
        // The emptiness check fetches the ad info again through getMatchListPO. The else branch
        // dereferences the adInfo fetched just above.
        if (isAdBannerEmpty()) {
            ViewUtils.setVisibility(adBannerIv, View.GONE);
        } else {
            // The banner keeps a fixed width constant, and its height is derived from the ad info.
            WorldCupAdHelper.resetAdIvHeight(adBannerIv, adInfo, WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
            WorldCupAdHelper.loadAdImg(getActivity(), adBannerIv, adInfo.getAdIcon());
            WorldCupAdHelper.setAdOnClickListener(getActivity(), adBannerIv, adInfo.getAdUrl());
            ViewUtils.setVisibility(adBannerIv, View.VISIBLE);
        }
    }

    /**
     * 加载广告logo图片
     */
    private void loadLogoAd() {
        final WorldCupAdInfo adInfo = getAdLogo();
        if (isAdLogoEmpty()) {
            ViewUtils.setVisibility(adLogoIv, View.GONE);
        } else {
            int parentViewHeight = WorldCupConstants.SCHEDULE_DATA_GROUP_VIEW_HEIGHT;
            int imageViewHeight = WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT;
            // Centres the logo vertically within the fixed group height. For example, a parent of
            // 100 and an image of 40 give (100 - 40) / 2 = 30. An odd difference rounds down: 41 /
            // 2 = 20.
            int topMargin = (parentViewHeight - imageViewHeight) / 2;
            ViewUtils.setViewTopMargin(adLogoIv, topMargin);
            // The logo is the reverse of the banner: its height is fixed and its width is derived
            // from the ad info.
            WorldCupAdHelper.resetAdIvWidth(adLogoIv, adInfo, imageViewHeight);
            WorldCupAdHelper.loadAdImg(getActivity(), adLogoIv, adInfo.getAdIcon());
            WorldCupAdHelper.setAdOnClickListener(getActivity(), adLogoIv, adInfo.getAdUrl());
            ViewUtils.setVisibility(adLogoIv, View.VISIBLE);
        }
    }

    @Override
    protected ScheduleBaseDataModel getScheduleDataModel() {
        // Each call builds a new model bound to this controller and the current columnId.
        ScheduleSingleDataModel dataModel = new ScheduleSingleDataModel(this);
        dataModel.setColumnId(columnId);
        return dataModel;
    }

    @Override
    protected ScheduleBaseUpdateModel getScheduleUpdateModel() {
        ScheduleSingleUpdateModel updateModel = new ScheduleSingleUpdateModel(this);
        updateModel.setColumnId(columnId);
        return updateModel;
    }

    @Override
    protected void refreshListView() {
        // The base refresh runs first, then the logo, then the banner.
        super.refreshListView();
        loadLogoAd();
        loadBannerAd();
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // Visibility is derived again from the current ad data, because the loading state may have
        // hidden ads that loadLogoAd or loadBannerAd had shown.
        ViewUtils.setVisibility(adLogoIv, isAdLogoEmpty() ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(adBannerIv, !isAdBannerEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // Both ads are hidden when there are no matches to show.
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        ViewUtils.setVisibility(adLogoIv, View.GONE);
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }
}
