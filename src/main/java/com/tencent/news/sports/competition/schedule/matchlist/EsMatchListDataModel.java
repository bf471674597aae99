/*
 * Cached e-sports match list filtered by a game type, which must be set through setGameType before
 * the cache name or URL is built. Paging is anchored on the first or last held date, with flag 1
 * for earlier pages and 0 for later ones.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class EsMatchListDataModel extends MatchListDataModel {

    private String gameType;

    public EsMatchListDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * Adding the game type keeps each game's list in its own cache; an unset game type shows up as
     * "null".
     */
    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_gameType_" + gameType;
    }

    /**
     * An unrecognised action yields an empty URL.
     */
    @Override
    protected String getUrl(String action) {
        String url = "";
        if (isFromLoadPrev(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList"
                    + "?gameType=" + gameType
                    + "&date=" + getFirstDate()
                    + "&flag=1";
        } else if (isFromRefresh(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList"
                    + "?gameType=" + gameType;
        } else if (isFromLoadMore(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList"
                    + "?gameType=" + gameType
                    + "&date=" + getLastDate()
                    + "&flag=0";
        }
        return url;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
