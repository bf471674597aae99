package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;

import java.util.List;

/**
 * Loads the NBA team tab list from the nbaMatchList endpoint, parsing the response as
 * ScheduleDBNbaTabsPO rather than as a match list, and caches it under its own name.
 */
public class NbaTabsDataModel extends BaseDataModel<ScheduleDBNbaTabsPO> {

    public NbaTabsDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String from) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList";
    }

    @Override
    protected Class<?> getClazz() {
        return ScheduleDBNbaTabsPO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_schedule_db_nba_tabs";
    }

    /**
     * Returns null, not an empty list, until a response is held.
     */
    public List<ScheduleDBNbaTabsPO.TeamInfo> getTeams2() {
        return mResponseData == null ? null : mResponseData.getTeams();
    }
}
