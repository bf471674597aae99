/*
 * Builds the vertical sports home cell, inflates a fixed button bar, a match info list and an
 * Olympic bar, and keeps all three in step. updateHomeCellView stores the HomeMatchColumnInfo and
 * pushes it, with the channel id, into each child; lifecycle and theme calls are forwarded the
 * same way, and a child missing from the layout is skipped. Taps on bar tabs return through
 * onCellClick, which opens the target screen, may hide the match popup and records a tracking
 * event. The popup belongs to the OnPopUpCallback set from outside; while it is unset, match-info
 * taps and delayed hides do nothing.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.competition.db.CompetitionDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.TabInfo;
import com.tencent.news.sports.home.view.HomeCellViewInterface;
import com.tencent.news.sports.home.view.IHomeCellVisibleListener;
import com.tencent.news.sports.home.view.SportsCellFixBar;
import com.tencent.news.sports.home.view.SportsCellMatchInfoListViewEx;
import com.tencent.news.sports.home.view.SportsOlympicFixBar;

import java.util.Properties;

/**
 * 找球赛首页相关
 */
public class SportsCellView extends LinearLayout implements SportsCellFixBar.OnSportsCellCallback, HomeCellViewInterface, IThemeService.IThemeCallback {
    /**
     * Replaced only when updateHomeCellView receives a HomeMatchColumnInfo; any other object
     * leaves the previous data in place.
     */
    private HomeMatchColumnInfo mData;
    private SportsCellFixBar mSportsCellFixBar;
    private SportsCellMatchInfoListViewEx mSportsCellMatchInfoListView;
    private SportsOlympicFixBar mOlympicFixBar;
    private String mChannelId;
    /**
     * Shared popup owner, read by the click handlers and by onShow to mirror whether the popup is
     * open.
     */
    private MatchFloatViewController.OnPopUpCallback mOnPopUpCallback;

    public SportsCellView(Context context) {
        this(context, null, 0);
    }

    public SportsCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so initView runs during construction, before any
     * subclass fields are initialised.
     */
    public SportsCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Subclasses may return another layout; children it lacks come back null from findViewById,
     * which is why every use below checks for null.
     */
    protected int getLayoutRes() {
        return R.layout.sports_cell_layout;
    }

    /**
     * For "schedule" the live flag is "on" only when liveOnNum is non-empty and not "0": "3" gives
     * "on", while null, "" or "0" give "off".
     */
    private void bossHomeButtonClick(String buttonType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("button_style", buttonType);
        if (TextUtils.equals(buttonType, "schedule")) {
            String liveOnNum = "off";
            if (mData != null && !TextUtils.isEmpty(mData.liveOnNum) && !TextUtils.equals(mData.liveOnNum, "0")) {
                liveOnNum = "on";
            }
            properties.setProperty("live_style", liveOnNum);
        }
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_function_click", properties);
    }

    /**
     * The popup state is checked only when the runnable is posted; onPopupHide then runs 500 ms
     * later.
     */
    private void delayHideFloatView() {
        if (null != mOnPopUpCallback && mOnPopUpCallback.isPopupShow()) {
            UiThreadUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    mOnPopUpCallback.onPopupHide();
                }
            }, 500L);
        }
    }

    private void initView() {
        // Inflation must come first, since the callback wiring and theming both need the child
        // views.
        inflateViews();
        if (null != mSportsCellFixBar) {
            mSportsCellFixBar.setOnSportsCellCallback(this);
        }
        applyTheme();
    }

    @Override
    public boolean updateHomeCellView(Object data, String srcType) {
        if (data instanceof HomeMatchColumnInfo) {
            mData = (HomeMatchColumnInfo) data;
        }
        // Refills the children even when data was not a HomeMatchColumnInfo, reusing the stored
        // data; the method always returns true.
        fillDataToView();
        if (BaseDataModel.isFromRefresh(srcType)) {
            PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_function_View");
        }
        return true;
    }

    public void onRefreshCellData() {

    }

    @Override
    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public void onShow() {
        if (null != mSportsCellFixBar) {
            // The bar's match-info background follows whether the popup is currently open.
            mSportsCellFixBar.setMatchInfoBg(null != mOnPopUpCallback && mOnPopUpCallback.isPopupShow());
        }
        if (null != mSportsCellMatchInfoListView) {
            mSportsCellMatchInfoListView.onShow();
        }
    }

    @Override
    public void onPause() {
        if (null != mSportsCellMatchInfoListView) {
            mSportsCellMatchInfoListView.onPause();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRawResponse(String data) {

    }

    public void fillDataToView() {
        if (mData != null) {
            if (null != mSportsCellFixBar) {
                // The fixed bar is filled and shown only for these two channel ids; for any other
                // channel, including a null id, it is hidden. The id must therefore be set before
                // data arrives.
                if (TextUtils.equals("news_news_sports", mChannelId) ||
                        TextUtils.equals("news_news_tag_20014398", mChannelId)) {
                    mSportsCellFixBar.fillDataToView(mData);
                    mSportsCellFixBar.setVisibility(VISIBLE);
                } else {
                    mSportsCellFixBar.setVisibility(GONE);
                }
            }

            if (null != mSportsCellMatchInfoListView) {
                // The list and Olympic bar get data for every channel and decide for themselves
                // how the channel id matters.
                mSportsCellMatchInfoListView.fillDataToView(mData, mChannelId);
            }

            if (null != mOlympicFixBar) {
                mOlympicFixBar.setChannelId(mChannelId);
                mOlympicFixBar.fillDataToView(mData);
            }
        }
    }

    public void cellReset() {
        if (null != mSportsCellMatchInfoListView) {
            mSportsCellMatchInfoListView.cellReset();
        }
    }

    public boolean isClickDeleteBtn() {
        // False when the list view is absent; otherwise it defers to the list.
        return null != mSportsCellMatchInfoListView && mSportsCellMatchInfoListView.isClickDeleteBtn();
    }

    public void onPopShow(boolean show) {
        if (null != mSportsCellFixBar) {
            mSportsCellFixBar.onPopShow(show);
        }
    }

    @Override
    public void applyTheme() {
        if (null != mSportsCellFixBar) {
            mSportsCellFixBar.applyTheme();
            mSportsCellFixBar.setBackgroundColor(getContext()
                    .getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.news_app_cell_bg)));
        }
        if (null != mOlympicFixBar) {
            mOlympicFixBar.applyTheme();
        }

        if (null != mSportsCellMatchInfoListView) {
            mSportsCellMatchInfoListView.applyTheme();
        }
    }

    protected void inflateViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Attaches the inflated layout directly to this view, so its root children become children
        // of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this);
        mSportsCellFixBar = (SportsCellFixBar) findViewById(R.id.fix_bar);
        mSportsCellMatchInfoListView = (SportsCellMatchInfoListViewEx) findViewById(R.id.match_info_list_view);
        mOlympicFixBar = (SportsOlympicFixBar) findViewById(R.id.olympic_fix_bar);
    }

    public void onLiveMatchClick() {
        NScheduleDBActivity.start(getContext());
    }

    public void onMatchDataClick() {
        CompetitionDBActivity.startActivity(getContext(), null);
    }

    public void onMatchInfoClick() {
        // Without a popup owner, the matches tab has no effect apart from its tracking event.
        if (null == mOnPopUpCallback) {
            return;
        }

        // Toggles the popup: when closed, it opens with the cell data and the callback under the
        // "bundle_data" and "bundle_callback" keys. When open, it is hidden with animation, but
        // only if the owner is a SportsChannelContentView with a controller.
        if (!mOnPopUpCallback.isPopupShow()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_data", mData);
            bundle.putSerializable("bundle_callback", mOnPopUpCallback);
            mOnPopUpCallback.onPopupShow(bundle);
        } else {
            if (mOnPopUpCallback instanceof SportsChannelContentView) {
                MatchFloatViewController controller = ((SportsChannelContentView) mOnPopUpCallback).getMatchPopController();
                if (null != controller) {
                    controller.hideWithAnim();
                }
            }

        }
    }

    public void onMatchVipClick(String vipJumpUrl) {
        // An empty url opens nothing, though onCellClick still schedules the hide and records the
        // "vip" event.
        if (!TextUtils.isEmpty(vipJumpUrl)) {
            SportWebBrowserActivity.startActivity(getContext(), vipJumpUrl);
        }
    }

    @Override
    public void onCellClick(View view, Object data) {
        // The tab type is tested in this order, and only the first match runs; data that is not a
        // TabInfo is ignored.
        if (data instanceof TabInfo) {
            TabInfo clickTab = (TabInfo) data;
            if (clickTab.isMatchScheduleType()) {
                onLiveMatchClick();
                delayHideFloatView();
                bossHomeButtonClick("schedule");
            } else if (clickTab.isMatchDataType()) {
                onMatchDataClick();
                delayHideFloatView();
                bossHomeButtonClick("rank");
            } else if (clickTab.isVipType()) {
                onMatchVipClick(clickTab.getUrl());
                delayHideFloatView();
                bossHomeButtonClick("vip");
            } else if (clickTab.isMatchOrTeamInfo()) {
                // No delayed hide here, because onMatchInfoClick itself opens or closes the popup.
                onMatchInfoClick();
                bossHomeButtonClick("matches");
            } else if (clickTab.isBbsType()) {
                onBbsClick();
                delayHideFloatView();
                bossHomeButtonClick("community");
            }
        }
    }

    public void onBbsClick() {
        BbsListActivity.startActivity(getContext());
    }



    public void setOnPopUpCallback(MatchFloatViewController.OnPopUpCallback onPopUpCallback) {
        this.mOnPopUpCallback = onPopUpCallback;
    }

    @Override
    public void setHomeCellVisibleListener(IHomeCellVisibleListener listener) {
        // The listener is dropped when the layout has no list view.
        if (null != mSportsCellMatchInfoListView) {
            mSportsCellMatchInfoListView.setHomeCellVisibleListener(listener);
        }
    }
}
