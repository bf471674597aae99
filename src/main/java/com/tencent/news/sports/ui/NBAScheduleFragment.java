package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;
import com.tencent.news.sports.competition.schedule.matchlist.NbaMatchListDataModel;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;
import com.tencent.news.sports.utils.SportLog;

/**
 * 普通的展示赛程的fragment
 */
public class NBAScheduleFragment extends BaseScheduleFragment {
    private static final String TAG = "NBAScheduleFragment";
    private int mTeamId;

    /**
     * The mid is stored in the fragment arguments under "init_mid", so it is kept when the
     * fragment is recreated.
     */
    public static NBAScheduleFragment newInstance(String mid){
        NBAScheduleFragment fragment = new NBAScheduleFragment();
        Bundle args = new Bundle();
        args.putString("init_mid", mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This only stores the id. It is sent with the next getDataFromNet or paging request.
     */
    public void setTeamId(int teamId){
        mTeamId = teamId;
        if (mDataModel != null) {
            // Team 0 is "全部", which the list model sends as no team filter.
            mDataModel.setTeamId(teamId == 0 ? "all" : String.valueOf(teamId));
        }
    }

    @Override
    protected MatchListDataModel createDataModel() {
        MatchListDataModel model = new NbaMatchListDataModel(this) {
            @Override
            protected Class<?> getClazz() {
                return CompetitionMatchList.CompetitionMatchListData.class;
            }
        };
        model.setTeamId(mTeamId == 0 ? "all" : String.valueOf(mTeamId));
        return model;
    }

    @Override
    public void getDataFromNet() {
        SportLog.logDebug(TAG, "-->getDataFromNet(), mTeamId=" + mTeamId);
        super.getDataFromNet();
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
    public void onTipsBarClicked() {
        SportsUtils.openPage(getActivity(), "100000", "NBA");
        BossMatchEvent.trackScheduleListPageTriggerKBSEvent("schedule_list_type_nba");
    }

    @Override
    protected void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        BossMatchEvent.trackMatchDetailOpenEvent(matchInfo);
    }

}
