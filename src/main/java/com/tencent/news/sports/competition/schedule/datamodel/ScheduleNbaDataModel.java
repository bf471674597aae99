/*
 * Fetches the NBA schedule for one team, whose id arrives through setColumnId, and the all-teams
 * id is sent as an empty teamId. A refresh requests the default page, and paging adds the first or
 * last loaded date with flag 1 or 0.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.constants.ScheduleNbaConstants;

/**
 * 赛程NBA接口数据模型
 */
public class ScheduleNbaDataModel extends ScheduleBaseDataModel {

    public ScheduleNbaDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    private String getTeamId() {
        // Example: columnId "all" yields "", so the URL ends in teamId= and the cache name in
        // _teamId_. Any other id passes through unchanged.
        return TextUtils.equals(ScheduleNbaConstants.TEAM_ID_ALL, columnId) ? "" : columnId;
    }

    @Override
    protected String getCacheName() {
        // Each team gets its own cache entry.
        return super.getCacheName() + "_teamId_" + getTeamId();
    }

    @Override
    protected String getUrl(String loadType) {
        if (isFromLoadPrev(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList?teamId=" + getTeamId() + "&date=" + getHistoryDateBorder() + "&flag=1";
        } else if (isFromRefresh(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList?teamId=" + getTeamId();
        } else if (isFromLoadMore(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList?teamId=" + getTeamId() + "&date=" + getFutureDateBorder() + "&flag=0";
        }

        return "";
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // Ten-minute cache lifetime: 10 × 60 × 1000 = 600000 ms.
        return 10 * 60 * 1000;
    }
}
