/*
 * Hosts the match card area. It inflates a fix bar and a match list view, hands the fix bar to the
 * list so that a collapsed card can start it, and registers itself for the fix bar's click
 * callbacks. bindHomeColumn takes the column data out of the home response and pushes it to both
 * children. Plugin background changes go through refreshTheme. Popup state sits behind
 * popUpCallback: the matches click toggles it, and navigation clicks hide it 500 ms after opening
 * another screen.
 */
package com.tencent.news.sports.view.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.news.sports.ui.CompetitionDBActivity;
import com.tencent.news.sports.ui.NScheduleDBActivity;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * Desc :赛程卡片父容器，绑定数据
 */
public class SportsCellView extends LinearLayout implements DLBackgroundInterface, SportsCellFixBar.OnSportsCellCallback, SportsCellCallback {
    /**
     * Supplied by the host. While it is null, the matches click and the delayed hide do nothing.
     */
    private MatchFloatViewController.OnPopUpCallback popUpCallback;
    private SportsCellFixBar fixBar;
    private SportsCellMatchInfoListViewEx matchInfoListView;
    private HomeHotMatchColumnPO.HomeMatchColumnInfo columnInfo;

    public SportsCellView(Context context) {
        this(context, null);
    }

    public SportsCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnPopUpCallback(MatchFloatViewController.OnPopUpCallback popUpCallback) {
        this.popUpCallback = popUpCallback;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.sports_cell_layout, this);
        fixBar = findViewById(R.id.fix_bar);
        matchInfoListView = findViewById(R.id.match_info_list_view);
        fixBar.setOnSportsCellCallback(this);
        matchInfoListView.setFixBar(fixBar);
        PBoss.trackCustomEvent(Application.getAppContext(), "boss_sports_home_function_View");
    }

    /**
     * 设置home可见监听回调
     */
    public void setHomeCellVisibleListener(SportsChannelContentView.VisibleCallback visibleListener) {
        // Forwarded to the list view, which uses it to decide whether the live refresh may run.
        if (matchInfoListView != null) {
            matchInfoListView.setmHomeCellVisibleListener(visibleListener);
        }
    }

    /**
     * 绑定数据
     */
    public void bindColumnInfo() {
        // Without bound data, nothing is bound.
        if (columnInfo != null) {
            fixBar.bindData(columnInfo);
            matchInfoListView.bindMatchColumn(columnInfo);
        }
    }

    /**
     * The drawable is not used; a background change only reapplies the theme colours.
     */
    public void setPluginBackgroud(Drawable background) {
        refreshTheme();
    }

    public void clearFixBarState() {
        if (fixBar != null) {
            fixBar.resetState();
        }
    }

    /**
     * 是否手动关闭了赛事头条卡片
     */
    public boolean isMatchCardClosed() {
        return matchInfoListView != null && matchInfoListView.isMatchCardClosed();
    }

    public void setFixBarSelected(boolean selected) {
        if (fixBar != null) {
            fixBar.setMatchInfoBlue(selected);
        }
    }

    /**
     * 恢复显示被手动关闭的赛事头条卡片
     */
    public void collapseMatchCard() {
        // Delegates to restoreMatchCard, which clears the user-closed flag and re-expands the card
        // when the bound column has one.
        if (matchInfoListView != null) {
            matchInfoListView.restoreMatchCard();
        }
    }

    @Override
    public boolean bindHomeColumn(Object homeColumn) {
        if (homeColumn instanceof HomeHotMatchColumnPO) {
            columnInfo = ((HomeHotMatchColumnPO) homeColumn).data;
        }
        bindColumnInfo();
        return true;
    }

    @Override
    public void refreshTheme() {
        // Colours are read from the theme helper on each call, so this has to run again after a
        // day/night switch.
        matchInfoListView.onThemeChanged();
        fixBar.applyTheme();
        fixBar.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sports_cell_fix_bar_bg_color));
        matchInfoListView.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sports_cell_match_bg_color));
    }

    @Override
    public void updateMatchInfoBg() {
        if (fixBar != null) {
            // The fix bar background reflects whether the popup is showing at this moment.
            fixBar.setMatchInfoBg(popUpCallback != null && popUpCallback.isPopupShow());
        }
    }

    @Override
    public void stopMatchRefresh() {
        if (matchInfoListView != null) {
            matchInfoListView.stopRefresh();
        }
    }

    /**
     * Checks the popup at call time, then hides it 500 ms later without checking again.
     */
    private void scheduleHidePopup() {
        if (popUpCallback != null && popUpCallback.isPopupShow()) {
            //delay close
            UiThreadUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    popUpCallback.onPopupHide();
                }
            }, 500);
        }
    }

    @Override
    public void onLiveClick() {
        NScheduleDBActivity.startActivity(getContext());
        scheduleHidePopup();
    }

    @Override
    public void onRankClick() {
        CompetitionDBActivity.startActivity(getContext());
        scheduleHidePopup();
    }

    @Override
    public void onMatchesClick() {
        if (popUpCallback != null) {
            if (!popUpCallback.isPopupShow()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_data", columnInfo);
                bundle.putSerializable("bundle_callback", popUpCallback);
                popUpCallback.onPopupShow(bundle);
            } else {
                if (popUpCallback instanceof SportsChannelContentView) {
                    MatchFloatViewController popController = ((SportsChannelContentView) popUpCallback).getMatchPopController();
                    if (popController != null) {
                        popController.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onVipClick(String url) {
        // An empty URL does nothing, not even hiding the popup.
        if (!TextUtils.isEmpty(url)) {
            SportsUtils.openUrl(getContext(), url, "");
            scheduleHidePopup();
        }
    }
}
