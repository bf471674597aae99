/*
 * Loads the NBA schedule's team list, parsing the response as ScheduleDBNbaTabsPO and caching it
 * under its own name. getTeams exposes the teams of the last response, or null before one arrives.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;

import java.util.List;

public class ScheduleDBNbaTabDataModel extends BaseDataModel<ScheduleDBNbaTabsPO> {

    public ScheduleDBNbaTabDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_schedule_db_nba_tabs";
    }

    @Override
    protected Class<?> getClazz() {
        return ScheduleDBNbaTabsPO.class;
    }

    public List<ScheduleDBNbaTabsPO.TeamInfo> getTeams() {
        return mResponseData == null ? null : mResponseData.getTeams();
    }

    @Override
    protected String getUrl(String loadType) {
        // This is the same endpoint the NBA list models use, but without team, date or flag
        // parameters.
        return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList";
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }
}
