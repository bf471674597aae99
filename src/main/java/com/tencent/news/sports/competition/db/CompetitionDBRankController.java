/*
 * Drives one ranking page of the competition data screen. It supplies the base controller with a
 * rank data model, a rank recycler adapter and a sticky header chosen by the model's sticky type.
 * It also overlays two optional ad images: a banner taken from the layout, and a logo created on
 * demand and added to the root view. Both ads are loaded in initStickyView. Their visibility is
 * recomputed on every switch between the content, error, empty and loading views. A tap on a rank
 * row opens that row's detail URL.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.competition.db.adapter.CompDBBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.adapter.CompDBRankRecyclerAdapter;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBEvent;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBNbaEvent;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.competition.db.datamodel.CompDBRankDataModel;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;
import com.tencent.news.sports.competition.db.view.RankHeaderStickView;
import com.tencent.news.sports.competition.db.view.RankTitleStickyView;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.HashMap;

public class CompetitionDBRankController extends CompetitionDBBaseController {
    private static final String TAG = "CompetitionDBRankController";

    /**
     * The banner comes from the layout in initViews. The logo stays null until loadLogoAd finds a
     * logo icon and getAdLogoIv creates it.
     */
    private ImageView adBannerIv;
    private ImageView adLogoIv;

    public static Bundle newBundle(String columnId, String uColumnId) {
        return CompetitionDBBaseController.newBundle(columnId, uColumnId);
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain ad_banner_iv, because initViews looks it up there.
        return R.layout.controller_competition_db_ad_layout;
    }

    public CompetitionDBRankController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adBannerIv = (ImageView) view.findViewById(R.id.ad_banner_iv);
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // Built from the column id and tab type held by the base controller, with this controller
        // passed in.
        return new CompDBRankDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected CompDBBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRankRecyclerAdapter(getContext());
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        // A sticky header exists only for a rank data model; any other model returns null.
        if (mDataModel instanceof CompDBRankDataModel) {
            int stickyViewType = (((CompDBRankDataModel) mDataModel).getStickyViewType());
            return getStickyViewByType(stickyViewType);
        }
        return null;
    }

    @Override
    protected void trackBossOnShowEvent() {
        // Which event is tracked depends on the hosting activity. In CompetitionDBSingleActivity,
        // only column "100000" sends the NBA event, and any other context tracks nothing.
        Context context = getContext();
        if (context instanceof CompetitionDBActivity) {
            BossCompetitionDBEvent.trackRankOpen(mColumnId);
        } else if (context instanceof CompetitionDBSingleActivity) {
            if (TextUtils.equals("100000", mColumnId)) {
                BossCompetitionDBNbaEvent.trackRankOpen();
            }
        }
    }

    /**
     * The first call builds the view with wrap-content width, the fixed logo height and right
     * gravity, and adds it to mCurrRootView. Later calls return the same instance.
     */
    private ImageView getAdLogoIv() {
        if (adLogoIv == null) {
            adLogoIv = new ImageView(getActivity());
            FrameLayout.LayoutParams relaParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT);
            relaParam.gravity = (Gravity.RIGHT);
            mCurrRootView.addView(adLogoIv, relaParam);
        }
        return adLogoIv;
    }

    private BaseRecyclerStickyViewEx getStickyViewByType(int stickyViewType) {
        BaseRecyclerStickyViewEx stickyView = null;
        // Only types 1 and 6 have a sticky view; any other type yields null.
        switch (stickyViewType) {
            case 1:
                stickyView = new RankHeaderStickView(getContext());
                break;
            case 6:
                stickyView = new RankTitleStickyView(getContext());
                break;
            default:
                break;
        }

        return stickyView;
    }

    @Override
    protected void initStickyView() {
        super.initStickyView();
        // Ads are loaded after the base sticky setup, from whatever the model holds at that point.
        loadBannerAd();
        loadLogoAd();
    }

    private void loadBannerAd() {
        WorldCupAdInfo worldCupAdInfo = getAdBanner();
        // With no icon the banner is hidden. Otherwise its height is scaled to the fixed banner
        // width, the image is loaded, and a tap opens the ad URL.
        if (WorldCupAdHelper.isAdIconEmpty(worldCupAdInfo)) {
            ViewUtils.setVisibility(adBannerIv, View.GONE);
        } else {
            WorldCupAdHelper.resetAdIvHeight(adBannerIv, worldCupAdInfo, WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
            WorldCupAdHelper.loadAdImg(getActivity(), adBannerIv, worldCupAdInfo.getAdIcon());
            WorldCupAdHelper.setAdOnClickListener(getActivity(), adBannerIv, worldCupAdInfo.getAdUrl());

            ViewUtils.setVisibility(adBannerIv, View.VISIBLE);
        }
    }

    private void loadLogoAd() {
        WorldCupAdInfo worldCupAdInfo = getAdLogo();
        // With no icon the logo view is never created, so adLogoIv may still be null here.
        if (WorldCupAdHelper.isAdIconEmpty(worldCupAdInfo)) {
            ViewUtils.setVisibility(adLogoIv, View.GONE);
        } else {

            ImageView adLogoView = getAdLogoIv();

            // This centres the logo vertically in the rank title row, with margin = (title height
            // − logo height) / 2. For a 40-pixel title and a 20-pixel logo the margin is 10.
            // Integer division drops the remainder, so 41 and 20 also give 10.
            int topMargin = WorldCupConstants.COMPETITION_RANK_TITLE_HEIGHT
                    - WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT;
            topMargin = topMargin / 2;
            ViewUtils.setViewTopMargin(adLogoView, topMargin);
            // The logo's width is scaled to keep the ad's proportions at the fixed height.
            WorldCupAdHelper.resetAdIvWidth(adLogoView, worldCupAdInfo, WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT);
            WorldCupAdHelper.loadAdImg(getActivity(), adLogoView, worldCupAdInfo.getAdIcon());
            WorldCupAdHelper.setAdOnClickListener(getActivity(), adLogoView, worldCupAdInfo.getAdUrl());

            ViewUtils.setVisibility(adLogoView, View.VISIBLE);
        }
    }

    /**
     * Reads the logo of the first rank group; the result is null unless the model is a
     * CompDBRankDataModel.
     */
    private WorldCupAdInfo getAdLogo() {
        WorldCupAdInfo worldCupAdInfo = null;
        if (mDataModel instanceof CompDBRankDataModel) {
            worldCupAdInfo = ((CompDBRankDataModel) mDataModel).getFstRankGroupAdLogo();
        }
        return worldCupAdInfo;
    }

    private WorldCupAdInfo getAdBanner() {
        WorldCupAdInfo worldCupAdInfo = null;
        if (mDataModel instanceof CompDBRankDataModel) {
            worldCupAdInfo = ((CompDBRankDataModel) mDataModel).getFstRankGroupAdBanner();
        }
        return worldCupAdInfo;
    }

    @Override
    public void onItemClick(View view, int i) {
        Loger.d(TAG, "-->onItemClick(View view=" + view + ", int i=" + i + ")");
        super.onItemClick(view, i);
        BeanBaseRecyclerAdapter recyclerAdapter = mRecyclerAdapter;
        if (recyclerAdapter == null) {
            return;
        }
        int viewType = recyclerAdapter.getViewType(i);
        Object objData = mRecyclerAdapter.getBeanItemData(i);

        String url = null;
        // Only items of view type 2 whose first object is a RankRowPo carry a detail URL; every
        // other item leaves url null.
        if (viewType == 2 && objData instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData) objData;
            Object objectFst = twoArgBeanData.getFstObj();
            if (objectFst instanceof RankGroupData.RankRowPo) {
                RankGroupData.RankRowPo rankRowPo = (RankGroupData.RankRowPo) objectFst;
                url = rankRowPo.getDetailUrl();
            }
        }

        if (!TextUtils.isEmpty(url)) {
            //点击详情跳转到详情页
            boolean isGooglePlay = SystemProperty.isGooglePlay();
            if (!isGooglePlay) {
                SportWebBrowserActivity.startActivity(getActivity(), url);
            }
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // Recomputes visibility from the current model data, so ads hidden by the error, empty or
        // loading views come back with the content.
        ViewUtils.setVisibility(adBannerIv, WorldCupAdHelper.isAdIconEmpty(getAdBanner()) ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(adLogoIv, WorldCupAdHelper.isAdIconEmpty(getAdLogo()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Both ads are hidden whenever the rank content is not shown.
        ViewUtils.setVisibility(adBannerIv, View.GONE);
        ViewUtils.setVisibility(adLogoIv, View.GONE);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        ViewUtils.setVisibility(adBannerIv, View.GONE);
        ViewUtils.setVisibility(adLogoIv, View.GONE);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        ViewUtils.setVisibility(adBannerIv, View.GONE);
        ViewUtils.setVisibility(adLogoIv, View.GONE);
    }
}
