/*
 * Adds an ad banner image to the basketball detail page and uses it for the football detail page.
 * Its data model is a football detail model built from the column id and tab type. The banner info
 * comes from that model and is loaded after the sticky view is set up. The banner is shown with
 * the content only when it has an icon, and hidden in the empty, error and loading states.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.competition.db.datamodel.CompDBFootDetailDataModel;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.HashMap;

public class CompetitionDBFootDetailController extends CompetitionDBBasketDetailController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    private ImageView adBannerIv;

    public CompetitionDBFootDetailController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    /**
     * Returns null when mDataModel is not the football detail model.
     */
    private WorldCupAdInfo getAdBanner() {
        return mDataModel instanceof CompDBFootDetailDataModel ?
                ((CompDBFootDetailDataModel) mDataModel).getAdBanner() : null;
    }

    /**
     * An empty icon hides the banner; otherwise its height is set from the ad info against a fixed
     * width, then the image is loaded and a tap opens the ad URL.
     */
    private void loadBannerAd() {
        WorldCupAdInfo adInfo = getAdBanner();
        if (WorldCupAdHelper.isAdIconEmpty(adInfo)) {
            ViewUtils.setVisibility(adBannerIv, View.GONE);
        } else {
            WorldCupAdHelper.resetAdIvHeight(adBannerIv, adInfo, WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
            WorldCupAdHelper.loadAdImg(getActivity(), adBannerIv, adInfo.getAdIcon());
            WorldCupAdHelper.setAdOnClickListener(getActivity(), adBannerIv, adInfo.getAdUrl());
            ViewUtils.setVisibility(adBannerIv, View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_competition_db_ad_layout;
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // A null column id or tab type is replaced by an empty string before the model is built.
        return new CompDBFootDetailDataModel(
                mColumnId != null ? mColumnId : "",
                mTabType != null ? mTabType : "",
                this);
    }

    @Override
    protected void initStickyView() {
        super.initStickyView();
        // Runs after the base sticky setup, by which time the data model holds the banner info.
        loadBannerAd();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // Runs after the base views are bound; this layout must contain ad_banner_iv.
        adBannerIv = v.findViewById(R.id.ad_banner_iv);
    }

    @Override
    public void onItemClick(View v, int index) {
        super.onItemClick(v, index);
        if (mRecyclerAdapter == null) {
            return;
        }
        int viewType = mRecyclerAdapter.getViewType(index);
        Object obj = mRecyclerAdapter.getBeanItemData(index);
        // The base handling runs first; only a row of view type 4 whose item is a TabDataItem
        // opens that item's detailUrl in the in-app browser.
        if (viewType == 4 &&
            obj instanceof CompetitionRecordPO.TabDataItem) {
            SportWebBrowserActivity.startActivity(getActivity(), ((CompetitionRecordPO.TabDataItem) obj).detailUrl);
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // Shown again only if the model still has an icon.
        ViewUtils.setVisibility(adBannerIv, WorldCupAdHelper.isAdIconEmpty(getAdBanner())
                    ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        ViewUtils.setVisibility(adBannerIv, View.GONE);
    }
}
