/*
 * Uncached NBA match list that always requests the unpaged list for the team set through
 * setTeamId.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class NbaMatchListNoCacheDataModel extends NoCacheMatchListDataModel {
    public NbaMatchListNoCacheDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String from) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList"
                + "?teamId=" + getRequestTeamId();
    }

    // "all" is sent as an empty team filter
    private String getRequestTeamId() {
        // A null team id passes through unchanged and is written as "null" into the URL.
        return "all".equals(teamId) ? "" : teamId;
    }
}
