/*
 * Loads the hot NBA schedule for one team, or for every team, and shows it as a single page with
 * no paging in either direction. The hosting activity passes a team id through setTeamId. That id
 * becomes the model's team parameter, either when createDataModel builds the model or at once if
 * the model already exists. The same parameter is sent with the tracking event when a match detail
 * is opened.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.competition.schedule.boss.BossNBAScheduleEvent;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;
import com.tencent.news.sports.competition.schedule.matchlist.NbaMatchListDataModel;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;

/**
 * 普通的展示赛程的fragment
 */
public class NBAScheduleFragment extends BaseScheduleFragment {
    private static final String TAG = "NBAScheduleFragment";
    private int mTeamId;

    /**
     * The mid is stored in the fragment arguments under "init_mid", so the platform keeps it if
     * the fragment is recreated.
     */
    public static NBAScheduleFragment newInstance(String mid){
        NBAScheduleFragment fragment = new NBAScheduleFragment();
        Bundle args = new Bundle();
        args.putString("init_mid", mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the model exists, the id is only stored, and createDataModel reads it later. For
     * example, setTeamId(0) gives "all" and setTeamId(5) gives "5". Setting the id does not start
     * a request; the caller does that.
     */
    public void setTeamId(int teamId){
        mTeamId = teamId;
        if (mDataModel != null) {
            mDataModel.setTeamId(getTeamIdParam());
        }
    }

    @Override
    protected boolean isHistoryDataCompleted() {
        return true;//最热赛程不显示“查看上一页”，因此返回true
    }

    @Override
    protected boolean isFutureDataCompleted() {
        return true;//最热赛程查看下一页无效，即返回true
    }

    @Override
    protected boolean isFooterViewNeedGrayBg() {
        return false;//最热赛程不需要给footView的外围补背景色
    }

    @Override
    public void getDataFromNet() {
        SportsLogger.debug(TAG, "-->getDataFromNet(), mTeamId=" + mTeamId);
        super.getDataFromNet();
    }

    @Override
    protected MatchListDataModel createDataModel() {
        // The anonymous subclass fixes the class that responses are parsed into and names the
        // cache file after getCacheFileName.
        MatchListDataModel model = new NbaMatchListDataModel(this) {
            @Override
            protected Class<?> getClazz() {
                return CompetitionMatchList.CompetitionMatchListData.class;
            }

            @Override
            protected String getCacheName() {
                return getCacheFileName();
            }

            @Override
            protected int getCacheMode() {
                // One cache for every team, so the network answer always follows the cached list.
                return CACHE_MODE_ALWAYS_NET;
            }
        };
        // The model's first request already carries any team id set before the model was created.
        model.setTeamId(getTeamIdParam());
        return model;
    }

    /** Team 0 is "全部": "all", which the list model sends as no team filter. */
    private String getTeamIdParam() {
        return mTeamId == 0 ? "all" : String.valueOf(mTeamId);
    }

    @Override
    public void onTipsBarClicked() {
        SportsUtils.openPage(getActivity(), "100000", "NBA");
        BossMatchEvent.trackScheduleListPageTriggerKBSEvent("schedule_list_type_nba");
    }

    @Override
    protected void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        // A null match is tracked with a live period of -1.
        final int livePeriod = (matchInfo == null) ?
                -1 : matchInfo.getLivePeriod();
        BossNBAScheduleEvent.trackJump2DetailClick(getTeamIdParam(), livePeriod);
    }

    @Override
    protected String getCacheFileTag() {
        return "nba_schedule";
    }

}
