/*
 * Holds the base for two-team schedule items. On top of the shared schedule views it finds home
 * and away columns with badges and names, plus a score area. createView sizes both team columns
 * through setTeamWidths once all lookups are done. bindData loads the badges and name-with-score
 * texts from the match info and then calls updateScore. Subclasses choose the layout and decide
 * when the score area shows.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;

public abstract class VsBaseViewWrapper extends ScheduleBaseViewWrapper {
    /**
     * 主队
     */
    protected View homeContainer;
    protected DLImageView homeLogo;
    protected TextView homeNameTv;

    /**
     * 客队
     */
    protected View awayContainer;
    protected DLImageView awayLogo;
    protected TextView awayNameTv;

    /**
     * 比分
     */
    protected View scoreContainer;
    protected TextView homeScoreTv;
    protected TextView scoreSeparatorTv;
    protected TextView awayScoreTv;

    /**
     * These proxies load the team badges asynchronously and fit them centered into the logo views;
     * both are created in createView.
     */
    private DLAsyncImageViewProxy homeLogoProxy;
    private DLAsyncImageViewProxy awayLogoProxy;

    public VsBaseViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int type, boolean isFirstInSmallScreen, boolean isLastInSmallScreen, ViewGroup listView) {
        super.createView(inflater, position, type, isFirstInSmallScreen, isLastInSmallScreen, listView);

        homeContainer = rootView.findViewById(R.id.home_team_container);
        homeLogo = (DLImageView)rootView.findViewById(R.id.home_logo);
        homeLogoProxy = new DLAsyncImageViewProxy(context, homeLogo, ImageView.ScaleType.FIT_CENTER);
        homeNameTv = (TextView)rootView.findViewById(R.id.team1_name);

        awayContainer = rootView.findViewById(R.id.away_team_container);
        awayLogo = (DLImageView)rootView.findViewById(R.id.away_logo);
        awayLogoProxy = new DLAsyncImageViewProxy(context, awayLogo, ImageView.ScaleType.FIT_CENTER);
        awayNameTv = (TextView)rootView.findViewById(R.id.team2_name);

        scoreContainer = rootView.findViewById(R.id.score_container);
        homeScoreTv = (TextView)rootView.findViewById(R.id.team1_score);
        scoreSeparatorTv = (TextView)rootView.findViewById(R.id.score_separate);
        awayScoreTv = (TextView)rootView.findViewById(R.id.team2_score);

        // Runs after the lookups because setTeamWidths resizes homeContainer and awayContainer.
        setTeamWidths();

        return rootView;
    }

    /**
     * 设置主客队的宽度, 子类可覆盖
     */
    protected void setTeamWidths() {
        // 设置主客队的宽度
        setViewWidth(homeContainer, itemWidthUnit / 3);
        // Each team column gets a third of the shorter screen side, e.g. 360 px on a 1080 px side;
        // VsDetailViewWrapper overrides this with a quarter.
        setViewWidth(awayContainer, itemWidthUnit / 3);
    }

    @Override
    public void bindData(Object parent, Object object, int position, int type, boolean isLastInSmallScreen, boolean isFirstInSmallScreen) {
        super.bindData(parent, object, position, type, isLastInSmallScreen, isFirstInSmallScreen);

        // Badges and names are set only when match info exists; updateScore still runs and gets
        // null when info is missing, so every implementation must accept null.
        if (null != matchItem) {
            MatchInfo matchInfo = matchItem.getMatchInfo();
            if (null != matchInfo) {
                // 1. 绑定主客队logo
                homeLogoProxy.setUrl(matchInfo.getLeftBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                awayLogoProxy.setUrl(matchInfo.getRightBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);

                // 2. 绑定主客队队名, 带上比分
                homeNameTv.setText(matchInfo.getLeftNameScore());
                awayNameTv.setText(matchInfo.getRightNameScore());
            }

            updateScore(matchInfo);
        }
    }

    /**
     * Team names and badges are not refreshed on live updates; only the base live tag and
     * description and the score are.
     */
    @Override
    public void onMatchInfoChanged2(MatchInfo newMatchInfo) {
        super.onMatchInfoChanged2(newMatchInfo);

        updateScore(newMatchInfo);
    }

    /**
     * 更新主客队的比分
     */
    protected abstract void updateScore(MatchInfo matchInfo);

    /**
     * The text colors read primaryColor, which is valid only after super.refreshColors has set it.
     */
    @Override
    public void refreshColors() {
        super.refreshColors();
        // 各个view进行颜色设置
        homeNameTv.setTextColor(primaryColor);
        awayNameTv.setTextColor(primaryColor);
        homeScoreTv.setTextColor(primaryColor);
        scoreSeparatorTv.setTextColor(primaryColor);
        awayScoreTv.setTextColor(primaryColor);
    }
}
