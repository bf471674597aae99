/*
 * Hot-match schedule fragment built on BaseScheduleFragment. It supplies a MatchListDataModel
 * whose request URL pages by date, with the response parsed into CompetitionMatchListData. Its
 * cache is tagged "hot_schedule". A tap on the tips bar opens or downloads KBS, and both that tap
 * and match clicks are reported under the list type "schedule_list_type_hot".
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;

public class HotScheduleFragment extends BaseScheduleFragment {

    private static final String TAG = "HotScheduleFragment";

    /**
     * The initial match id is stored in the fragment arguments under the key "init_mid".
     */
    public static HotScheduleFragment newInstance(String initMid) {
        HotScheduleFragment fragment = new HotScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("init_mid", initMid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MatchListDataModel createDataModel() {
        // An anonymous subclass fills in the URL, the response class and the cache name for this
        // list.
        return new MatchListDataModel(this) {
            @Override
            protected String getUrl(String loadMode) {
                // The flag is "1" only for the history request; the current and future requests
                // both pass "0". History paging starts from the oldest loaded date, future paging
                // from the latest.
                String date = "";
                String flag = "0";
                if (BaseDataModel.isFromLoadPrev(loadMode)) {
                    date = getFirstDate();
                    flag = "1";
                } else if (BaseDataModel.isFromLoadMore(loadMode)) {
                    date = getLastDate();
                }
                // An initial load requests "...hotListWithAttr?from=newsApp&date=&flag=0". A
                // load-prev from first date D requests "&date=D&flag=1".
                return URLConstants.SPORT_BASE_URL + "newsVertical/hotListWithAttr?from=newsApp"
                        + "&date=" + date + "&flag=" + flag;
            }

            @Override
            protected Class<?> getClazz() {
                return CompetitionMatchList.CompetitionMatchListData.class;
            }

            @Override
            protected String getCacheName() {
                // This delegates to the fragment's getCacheFileName.
                return getCacheFileName();
            }
        };
    }

    @Override
    protected String getCacheFileTag() {
        return "hot_schedule";
    }

    @Override
    protected boolean isHistoryDataCompleted() {
        // History is reported as complete unconditionally.
        return true;
    }

    /**
     * 点击tips栏打开体育页面并上报点击事件
     */
    @Override
    public void onTipsBarClicked() {

        // The page type 104, a null argument and "321" are passed as fixed values.
        PackageUtils.openOrDownloadKBSWithPageType(getActivity(), 104, null, "321");

        BossMatchEvent.trackScheduleListPageTriggerKBSEvent("schedule_list_type_hot");
    }

    @Override
    protected void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        // This uses the same list-type string as the tips bar event, so both events are reported
        // under the hot list.
        BossMatchEvent.trackScheduleListClickEvent(matchInfo, "schedule_list_type_hot");
    }

}
