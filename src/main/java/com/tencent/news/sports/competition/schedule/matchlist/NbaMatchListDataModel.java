/*
 * Cached NBA match list for the team set through setTeamId. Refreshing fetches the default page,
 * and loading earlier or later pages sends the first or last held date with flag 1 or 0.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class NbaMatchListDataModel extends MatchListDataModel {

    public NbaMatchListDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    /**
     * 10 * 60 * 1000 = 600000 ms; the int product is widened to long.
     */
    @Override
    protected long getCacheTime() {
        return 10 * 60 * 1000;
    }

    /**
     * The cache name uses the request id, so "all" and an empty team id share one cache.
     */
    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_teamId_" + getRequestTeamId();
    }

    /**
     * Any other action yields an empty URL.
     */
    @Override
    protected String getUrl(String action) {
        String url = "";
        if (isFromLoadPrev(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList"
                    + "?teamId=" + getRequestTeamId()
                    + "&date=" + getFirstDate()
                    + "&flag=1";
        } else if (isFromRefresh(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList"
                    + "?teamId=" + getRequestTeamId();
        } else if (isFromLoadMore(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList"
                    + "?teamId=" + getRequestTeamId()
                    + "&date=" + getLastDate()
                    + "&flag=0";
        }
        return url;
    }

    // "all" is sent as an empty team filter
    private String getRequestTeamId() {
        return "all".equals(teamId) ? "" : teamId;
    }
}
