package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.SportsDataRequests;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.utils.SportsUtil;
import com.tencent.news.sports.utils.boss.BossMatchEvent;

public class HotScheduleFragment extends BaseScheduleFragment {

    private static final String TAG = "HotScheduleFragment";

    public static HotScheduleFragment newInstance(String initMid) {
        HotScheduleFragment fragment = new HotScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("init_mid", initMid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getDataFromNet() {
        // The second argument is "1" only for the history request; the current and future requests
        // both pass "0".
        SportsDataRequests.requestHotMatchList("", "0", "sports_hot_schedule_cur", this);
    }

    @Override
    protected void getHistoryFromNet() {
        SportLog.logVerbose(TAG, "getHistoryFromNet ...");
        // History paging needs the oldest loaded date, so nothing is requested before the first
        // list arrives.
        if (null == mAdapter || null == mMatchListData) {
            return;
        }
        SportsDataRequests.requestHotMatchList(mMatchListData.getOldestDate(), "1", "sports_hot_schedule_per", this);
    }

    @Override
    protected void getFutureFromNet() {
        SportLog.logVerbose(TAG, "getFutureFromNet ...");
        // Future paging starts from the latest loaded date and likewise waits for loaded data.
        if (null == mAdapter || null == mMatchListData) {
            return;
        }
        SportsDataRequests.requestHotMatchList(mMatchListData.getLatestDate(), "0", "sports_hot_schedule_next", this);
    }

    @Override
    protected String getCacheFileTag() {
        return "hot_schedule";
    }

    @Override
    protected boolean isHistoryDataCompleted() {
        return true;
    }

    @Override
    protected int getWrapperStyle() {
        return 1;
    }

    /**
     * 点击tips栏打开体育页面并上报点击事件
     */
    @Override
    public void onTipsBarClicked() {

        SportsUtil.openQqSportsPage(getActivity(), 104, null, "321");

        BossMatchEvent.trackScheduleListPageTriggerKBSEvent2("schedule_list_type_hot");
    }

    @Override
    protected void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        BossMatchEvent.trackScheduleListClickEvent2(matchInfo, "schedule_list_type_hot");
    }

}
