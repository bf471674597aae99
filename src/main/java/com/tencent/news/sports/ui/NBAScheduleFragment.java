package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.data.MatchDataFetcher;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.report.LivePeriodReporter;
import com.tencent.news.sports.utils.report.ListTypeReporter;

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
    protected void getDataFromNet() {
        SportsLogger.debug(TAG, "-->getDataFromNet(), mTeamId=" + mTeamId);
        // The first load sends an empty date. History and future requests send the oldest or
        // latest loaded date instead, each with its own tag string.
        MatchDataFetcher.fetchMatchList(mTeamId, "", "0", "sports_hot_schedule_cur", this);
    }

    @Override
    protected void getHistoryFromNet() {
        SportsLogger.debug(TAG, "-->getHistoryFromNet(), mTeamId=" + mTeamId);
        // Paging needs loaded data to take a date from. Before the first load, nothing is
        // requested.
        if (null != mAdapter && mMatchListData != null) {
            MatchDataFetcher.fetchMatchList(mTeamId, mMatchListData.getOldestDate(), "1", "sports_hot_schedule_per", this);
        }
    }

    @Override
    protected void getFutureFromNet() {
        if (null != mAdapter && mMatchListData != null) {
            MatchDataFetcher.fetchMatchList(mTeamId, mMatchListData.getLatestDate(), "0", "sports_hot_schedule_next", this);
        }
    }

    @Override
    protected void releaseModels() {}

    @Override
    public void onTipsBarClicked() {
        SportsUtils.openPage(getActivity(), "100000", "NBA");
        ListTypeReporter.report("schedule_list_type_nba");
    }

    @Override
    protected void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        // When matchInfo is null, -1 is reported as the live period.
        final int livePeriod = (matchInfo == null) ?
                -1 : matchInfo.getLivePeriod();
        LivePeriodReporter.report(livePeriod);
    }

    @Override
    protected String getCacheFileTag() {
        // This tag keeps this list's cache separate from other schedule caches.
        return "nba_schedule";
    }

}
