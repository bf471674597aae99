/*
 * A home-list cell that shows two featured matches side by side above a SportsCellFixBar tab bar,
 * and sets its own height explicitly. bindData takes a HomeMatchColumnInfo, fills the left and
 * right slots with HomeMatchWrapper views, hands the column to the fix bar and resizes the cell.
 * If the visibility listener reports the cell as visible, it also starts the MatchRefresher. Tab
 * clicks come back through onTabClick and open schedule, ranking, web or team screens, and each
 * one logs a tracking event. applyTheme rebuilds the match slots from the stored column.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsLauncher;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.db.CompetitionDBSingleActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.TabInfo;
import com.tencent.news.sports.home.view.HomeCell;
import com.tencent.news.sports.home.view.HomeCellVisibleListener;
import com.tencent.news.sports.home.view.MatchRefresher;
import com.tencent.news.sports.home.view.SportsCellFixBar;
import com.tencent.news.sports.home.wrapper.HomeMatchWrapper;
import com.tencent.news.sports.home.wrapper.NoneVsHomeMatchWrapper;
import com.tencent.news.sports.home.wrapper.VsHomeMatchWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.List;
import java.util.Properties;

public class NBACellView extends LinearLayout implements DLBackgroundInterface, SportsCellFixBar.OnSportsCellCallback, HomeCell {
    private static final String LOG_TAG = NBACellView.class.getSimpleName();

    private Context context = null;

    /**
     * Null until the first successful bindData, so startRefresh falls back to a 30000 ms period
     * until then.
     */
    private HomeMatchColumnInfo matchColumnInfo;
    private ViewGroup matchInfoContainer = null;
    private FrameLayout leftMatch = null;
    private FrameLayout rightMatch = null;
    private SportsCellFixBar fixBar;
    private View matchDivider = null;
    private View divider = null;

    private MatchRefresher refresher;
    private List<HomeHotMatchInfo> hotMatches = null;
    private HomeCellVisibleListener visibleListener;

    /**
     * The pixel height last applied by showHeaderView, or 0 after hideHeaderView has collapsed the
     * cell to 1 px.
     */
    private int headerMaxHeight = 0;

    public NBACellView(Context context) {
        super(context);
        initView(context);
    }

    public NBACellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NBACellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.nba_cell_layout, this, true);

        matchInfoContainer = (ViewGroup) findViewById(R.id.match_info_container);
        leftMatch = (FrameLayout) findViewById(R.id.left_match);
        rightMatch = (FrameLayout) findViewById(R.id.right_match);
        fixBar = (SportsCellFixBar) findViewById(R.id.fix_bar);
        fixBar.setOnSportsCellCallback(this);
        matchDivider = findViewById(R.id.match_divider);
        divider = findViewById(R.id.divider);

        // Starts at 1px with AbsListView params, so the unbound cell takes almost no room in the
        // list. This also guarantees getLayoutParams() is non-null for showHeaderView.
        hideHeaderView();

        // matchColumnInfo is still null at this point, so only the dividers and the fix bar get
        // themed.
        applyTheme();
        refresher = new MatchRefresher();
    }

    /**
     * Returns true for any HomeMatchColumnInfo, even one with fewer than two matches. The refresh
     * tracking below runs whatever the data type is.
     */
    @Override
    public boolean bindData(Object data, String targetChannel) {
        boolean ret = false;
        boolean hasMatches = false;
        if (data instanceof HomeMatchColumnInfo) {
            ret = true;

            matchColumnInfo = (HomeMatchColumnInfo) data;

            hasMatches = bindMatches(matchColumnInfo.matches);

            fixBar.setData(matchColumnInfo);
            fixBar.setCellChannel("news_news_nba");

            showHeaderView();

            if (refresher != null) {
                refresher.setMatchColumnInfo(matchColumnInfo);
                // The refresher starts here only when a visibility listener is set and reports the
                // cell visible; otherwise it waits for an outside startRefresh call.
                if (visibleListener != null && visibleListener.isVisible()) {
                    refresher.startRefresh(matchColumnInfo == null ? 30000L : matchColumnInfo.getUpdateFreQuency());
                }
            }
        }

        // Tracking fires only for binds that come from a refresh, and the matches event fires only
        // if bindMatches filled both slots.
        if (BaseDataModel.isFromRefresh(targetChannel)) {
            PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_function_View");

            if (hasMatches) {
                PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_matches_view");
            }
        }
        return ret;
    }

    /**
     * Works for either slot: the container passed in is cleared and given a fresh wrapper view. A
     * null entry or a null matchInfo leaves the container's old content untouched and returns
     * null.
     */
    private HomeMatchWrapper bindMatchView(FrameLayout leftMatch, HomeHotMatchInfo havingMatchInfo, int pos) {
        HomeMatchWrapper matchView = null;
        if (havingMatchInfo != null) {
            MatchInfo matchInfo = havingMatchInfo.matchInfo;
            if (matchInfo != null) {
                leftMatch.removeAllViews();

                if (matchInfo.isVsMatch()) {
                    matchView = new VsHomeMatchWrapper(context, R.layout.nba_lr_schedule_vs_layout, 2);
                } else {
                    matchView = new NoneVsHomeMatchWrapper(context, R.layout.nba_lr_schedule_none_vs_layout, 2);
                }

                // The convert view must be inflated before fillDataToView can write into it.
                matchView.inflateConvertView(LayoutInflater.from(context), pos, 0, false, false, null);
                matchView.setChannel("news_news_nba");
                matchView.fillDataToView(null, havingMatchInfo, pos, 0, false, false);

                leftMatch.addView(matchView.getConvertView());
            }
        }
        return matchView;
    }

    /**
     * Binds only when there are at least two entries, and uses just the first two. For example, a
     * list of three fills the left slot from index 0 and the right from index 1, and ignores index
     * 2. With zero or one entry both slots keep their previous views and the method returns false.
     * A null entry at index 0 or 1 leaves that slot unchanged, but the method still returns true.
     */
    private boolean bindMatches(List<HomeHotMatchInfo> matches) {
        boolean ret = false;

        // Stored even when nothing is bound, so showHeaderView decides visibility from the same
        // list.
        hotMatches = matches;

        if (matches != null && matches.size() > 1) {
            ret = true;

            HomeHotMatchInfo havingMatch = matches.get(0);
            if (havingMatch != null) {
                bindMatchView(leftMatch, havingMatch, 0);
            }
            havingMatch = matches.get(1);
            if (havingMatch != null) {
                bindMatchView(rightMatch, havingMatch, 1);
            }
        }

        return ret;
    }

    private void hideHeaderView() {
        Loger.d(LOG_TAG, "-->hideHeaderView()");
        // Replaces any existing params with AbsListView params, so the list can size the cell at
        // MATCH_PARENT width and 1 px height.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 1);
        setLayoutParams(param);

        headerMaxHeight = 0;
    }

    /**
     * The height is the match-row height (added only when at least two matches are stored) plus
     * the column height. With one match it is just the column height, and the match container is
     * GONE. Layout params are reset only when the total changes, so repeated binds of the same
     * shape request no new layout. Always returns true.
     */
    private boolean showHeaderView() {
        Loger.d(LOG_TAG, "-->showHeaderView(), mHeaderMaxHeight=" + headerMaxHeight);
        int oldHeaderMaxHeight = headerMaxHeight;

        headerMaxHeight = 0;

        if (hotMatches != null && hotMatches.size() > 1) {
            headerMaxHeight += context.getResources().getDimensionPixelSize(R.dimen.nba_home_match_info_height);
            matchInfoContainer.setVisibility(VISIBLE);
        } else {
            matchInfoContainer.setVisibility(GONE);
        }

        headerMaxHeight += context.getResources().getDimensionPixelSize(R.dimen.nba_home_column_info_height);
        fixBar.setVisibility(VISIBLE);

        if (oldHeaderMaxHeight != headerMaxHeight) {
            ViewGroup.LayoutParams param = getLayoutParams();
            param.height = headerMaxHeight;
            setLayoutParams(param);
        }

        return true;
    }

    @Override
    public void applyTheme() {
        DLThemeSettingsHelper settingsHelper = DLThemeSettingsHelper.getInstance();
        matchDivider.setBackgroundColor(settingsHelper.getThemeColor(context, R.color.divider));
        divider.setBackgroundColor(settingsHelper.getThemeColor(context, R.color.divider));

        // Rebinding recreates the wrapper views in both slots, which is how they pick up the new
        // theme.
        if (matchColumnInfo != null) {
            bindMatches(matchColumnInfo.matches);
        }

        fixBar.applyTheme();
        // The channel is set again after fixBar.applyTheme.
        fixBar.setCellChannel("news_news_nba");
    }

    @Override
    public void startRefresh() {
        if (refresher != null) {
            // Uses the 30000 ms default until a column has been bound.
            refresher.startRefresh(matchColumnInfo == null ? 30000L : matchColumnInfo.getUpdateFreQuency());
        }
    }

    @Override
    public void stopRefresh() {
        if (refresher != null) {
            refresher.stopRefresh();
        }
    }

    @Override
    public void setHomeCellVisibleListener(HomeCellVisibleListener homeCellVisibleListener) {
        visibleListener = homeCellVisibleListener;
    }

    /**
     * The same drawable is used for the cell, both match slots and the fix bar.
     */
    public void setPluginBackgroud(Drawable backgroud) {
        ViewUtils.setViewBackgroundDrawable(this, backgroud);
        ViewUtils.setViewBackgroundDrawable(leftMatch, backgroud);
        ViewUtils.setViewBackgroundDrawable(rightMatch, backgroud);
        ViewUtils.setViewBackgroundDrawable(fixBar, backgroud);
    }

    private void openCompetitionDb() {
        CompetitionDBSingleActivity.startNBAActivity(getContext());
    }

    @Override
    public void onTabClick(View view, Object data) {
        // The type checks run in order and the first match wins; data that is not a TabInfo is
        // ignored.
        if (data instanceof TabInfo) {
            TabInfo tabInfo = (TabInfo) data;
            if (tabInfo.isMatchScheduleType()) {
                NScheduleDBNbaActivity.startActivity(getContext());
                trackButtonClick("schedule");

            } else if (tabInfo.isMatchDataType()) {
                openCompetitionDb();
                trackButtonClick("rank");

            } else if (tabInfo.isVipType()) {
                // Opens the page only when tab4 exists, but the click is tracked either way.
                if (matchColumnInfo != null && matchColumnInfo.tab4 != null) {
                    String url = matchColumnInfo.tab4.getUrl();
                    SportWebBrowserActivity.startActivity(getContext(), url);
                }
                trackButtonClick("vip"); // 易用性数据统计

            } else if (tabInfo.isMatchOrTeamInfo()) {
                SportsLauncher.openTeamInfo(getContext());
                trackButtonClick("team");
            }
        }
    }

    /**
     * Sends the button_style property with the function-click event, using the values schedule,
     * rank, vip or team.
     */
    private void trackButtonClick(String style) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("button_style", style);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_function_click", properties);
    }
}
