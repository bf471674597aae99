/*
 * Home-feed cell with three stacked sections built from one FibaHomeInfo: a row of tabs, a
 * horizontally scrolling strip of ads, and a match view. updateHomeCellView stores the data and
 * refreshes tabs, then ads, then matches. Each section is hidden when its list is empty. The tab
 * and ad suppliers are created on the first update and reused afterwards, and their click
 * callbacks route back into this class. Tab clicks open a screen chosen by the tab's type string,
 * and ad clicks open a web page. Show and pause calls reach only the match view, while theme
 * changes reach all three sections once they exist.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.fiba.FibaRankActivity;
import com.tencent.news.sports.fiba.FibaScheduleActivity;
import com.tencent.news.sports.fiba.FibaTeamListActivity;
import com.tencent.news.sports.home.pojo.FibaHomeInfo;
import com.tencent.news.sports.home.view.FibaHorizontalMatchView;
import com.tencent.news.sports.home.view.HomeCellViewInterface;
import com.tencent.news.sports.home.view.IHomeCellVisibleListener;
import com.tencent.news.sports.home.view.fiba.FibaAdViewSupplier;
import com.tencent.news.sports.home.view.fiba.FibaTabViewSupplier;
import com.tencent.news.sports.home.view.worldcup.AbsDynamicViewSupplier;

public class FibaCellView extends LinearLayout implements HomeCellViewInterface {

    private static final String TAG = "FibaCellView";

    private HorizontalScrollView mAdsHorizontalScrollView;
    private FibaHorizontalMatchView mFibaMatchesView;
    private LinearLayout mAdsContainer;
    private LinearLayout mTabsContainer;

    /**
     * Both suppliers stay null until the first updateHomeCellView call with a FibaHomeInfo, which
     * is why applyTheme null-checks them.
     */
    private FibaTabViewSupplier mTabViewsSupplier;
    private FibaAdViewSupplier mAdViewsSupplier;

    /**
     * 赛事的原始数据
     */
    private FibaHomeInfo mHomeInfo;

    public FibaCellView(Context context) {
        super(context);
        init();
    }

    public FibaCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FibaCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared no-op listener installed on the three containers in init. It does nothing itself;
     * with Android's setOnClickListener, installing it also marks each view clickable.
     */
    private View.OnClickListener mEmptyClickListener = v -> {
    };

    /**
     * Ignores payloads that are not AdInfo and ads whose URL is empty. Otherwise it opens the URL
     * in the in-app web browser activity.
     */
    private void onAdItemClick(Object data, View v) {
        if (data instanceof FibaHomeInfo.AdInfo) {
            String url = ((FibaHomeInfo.AdInfo) data).getUrl();
            if (!TextUtils.isEmpty(url)) {
                SportWebBrowserActivity.startActivity(getContext(), url);
            }
        }
    }

    /**
     * Adapts the supplier's generic (data, view) callback to the typed tab handler. The view
     * argument is not used.
     */
    private void onTabItemClicked(Object data, View v) {
        if (data instanceof FibaHomeInfo.TabInfo) {
            onTabItemClick((FibaHomeInfo.TabInfo) data);
        }
    }


    /**
     * Runs from every constructor. The inflated layout must contain these ids with these view
     * types, or init fails on the casts or on the listener calls.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fiba_home_cell_layout, this);
        mTabsContainer = (LinearLayout) findViewById(R.id.tab_container);
        mAdsContainer = (LinearLayout) findViewById(R.id.ad_container);
        mFibaMatchesView = (FibaHorizontalMatchView) findViewById(R.id.matches_container);
        mAdsHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.ad_horizontal_scroll);
        // Consume clicks on the containers themselves
        mTabsContainer.setOnClickListener(mEmptyClickListener);
        mAdsContainer.setOnClickListener(mEmptyClickListener);
        mAdsHorizontalScrollView.setOnClickListener(mEmptyClickListener);
    }

    @Override
    public void applyTheme() {
        if (mFibaMatchesView != null) {
            mFibaMatchesView.applyTheme();
        }
        if (mAdViewsSupplier != null) {
            mAdViewsSupplier.applyTheme();
        }
        if (mTabViewsSupplier != null) {
            mTabViewsSupplier.applyTheme();
        }
    }

    @Override
    public void onShow() {
        if (mFibaMatchesView != null) {
            mFibaMatchesView.onShow();
        }
    }

    @Override
    public void onPause() {
        if (mFibaMatchesView != null) {
            mFibaMatchesView.onPause();
        }
    }

    /**
     * Nothing is released here, and the match view gets no destroy call.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Returns the data's own hasDataToShow result, taken before the sections refresh; all three
     * sections still update whatever it returns. Any other object, including null, leaves the view
     * unchanged and returns false.
     */
    @Override
    public boolean updateHomeCellView(Object obj, String extra) {
        Loger.d(TAG, "updateHomeCellView, homeCellData = " + obj + ", requestType = " + extra);
        if (obj instanceof FibaHomeInfo) {
            mHomeInfo = (FibaHomeInfo) obj;
            boolean isShow = mHomeInfo.hasDataToShow();
            updateTabs();
            updateAds();
            updateMatches();
            return isShow;
        } else {
            return false;
        }
    }

    /**
     * The channel id is only logged, never stored.
     */
    @Override
    public void setChannelId(String channelId) {
        Loger.d(TAG, "setChannelId - " + channelId);
    }

    /**
     * Only the match view receives the visibility listener; tabs and ads report nothing through
     * it.
     */
    @Override
    public void setHomeCellVisibleListener(IHomeCellVisibleListener l) {
        if (mFibaMatchesView != null) {
            mFibaMatchesView.setHomeCellVisibleListener(l);
        }
    }

    private void jumpFibaVideo(FibaHomeInfo.TabInfo data) {
        if (data == null) {
            return;
        }
        final String scheme = data.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            String json = String.format("{\"articletype\":\"700\",\"directScheme\":\"%s\"}", scheme);
            Item item = new Item(json);
            //直接跳转新闻视频端内页
            JumpUtil.startNewsNextActivity(getContext(), item, 0);
        } else if (!TextUtils.isEmpty(data.getUrl())) {
            SportWebBrowserActivity.startActivity(getContext(), data.getUrl());
        }
    }

    /**
     * A null type becomes "", because a switch on a null String throws NullPointerException. ""
     * and unknown values such as "7" fall into default and do nothing.
     */
    private void onTabItemClick(FibaHomeInfo.TabInfo tab) {
        if (tab == null) {
            return;
        }

        final String type = tab.getType();
        switch (type == null ? "" : type) {
            case "1": //赛程
                FibaScheduleActivity.startActivity(getContext(), tab.getName(), tab.getColumnId());
                break;
            case "2": //视频
                jumpFibaVideo(tab);
                break;
            case "3": //球队数据
                FibaTeamListActivity.startActivity(getContext(), tab.getColumnId());
                break;
            case "4": //排名
                FibaRankActivity.startActivity(getContext(), tab.getName(), tab.getColumnId());
                break;
            case "5": //论坛
                BbsListActivity.startActivity(getContext());
                break;
            case "6": //h5页面
                SportWebBrowserActivity.startActivity(getContext(), tab.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * The ad supplier is created once and bound to the ad container, and its click listener is
     * attached only then. An empty ad list, per CollectionUtils.isEmpty, hides both the scroll
     * view and the supplier's container. Otherwise both are shown and refilled with the current
     * list.
     */
    private void updateAds() {
        Loger.d(TAG, "updateTabs");
        if (mHomeInfo != null) {
            if (mAdViewsSupplier == null) {
                mAdViewsSupplier = new FibaAdViewSupplier(mAdsContainer);
                mAdViewsSupplier.setOnItemClickListener((data, view) -> onAdItemClick(data, view));
            }
            if (CollectionUtils.isEmpty(mHomeInfo.getAd())) {
                mAdsHorizontalScrollView.setVisibility(View.GONE);
                mAdViewsSupplier.hideContainer();
            } else {
                mAdsHorizontalScrollView.setVisibility(View.VISIBLE);
                mAdViewsSupplier.showContainer();
                mAdViewsSupplier.fillData(mHomeInfo.getAd());
            }
        }
    }

    /**
     * Skips everything until both the view and the data exist. Otherwise the match view is hidden
     * on an empty list, or given title, date, list and update frequency and then the day and night
     * background images.
     */
    private void updateMatches() {
        Loger.d(TAG, "updateMatches");
        if (mFibaMatchesView != null && mHomeInfo != null) {
            if (CollectionUtils.isEmpty(mHomeInfo.getMatchesList())) {
                mFibaMatchesView.setVisibility(View.GONE);
            } else {
                mFibaMatchesView.setVisibility(View.VISIBLE);
                mFibaMatchesView.updateMatches(mHomeInfo.getTitle(),
                        mHomeInfo.getDate(),
                        mHomeInfo.getMatchesList(), mHomeInfo.getUpdateFrequency());
                mFibaMatchesView.updateBgImage(mHomeInfo.getDayBgImage(), mHomeInfo.getNightBgImage());
            }
        }
    }

    /**
     * Follows the same lazy-supplier pattern as updateAds, with setSplitScreenWidth(true) applied
     * once at creation. Unlike ads, there is no outer scroll view to toggle; only the supplier's
     * container is hidden or shown.
     */
    private void updateTabs() {
        Loger.d(TAG, "updateTabs");
        if (mHomeInfo != null) {
            if (mTabViewsSupplier == null) {
                mTabViewsSupplier = new FibaTabViewSupplier(mTabsContainer);
                mTabViewsSupplier.setSplitScreenWidth(true);
                mTabViewsSupplier.setOnItemClickListener((o, v) -> onTabItemClicked(o, v));
            }
            if (CollectionUtils.isEmpty(mHomeInfo.getTab())) {
                mTabViewsSupplier.hideContainer();
            } else {
                mTabViewsSupplier.showContainer();
                mTabViewsSupplier.fillData(mHomeInfo.getTab());
            }
        }
    }
}
