/*
 * Uncached e-sports match list that always requests the unpaged list for the game type set through
 * setGameType; if the game type is unset, the URL carries "null".
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class EsMatchListNoCacheDataModel extends NoCacheMatchListDataModel {

    private String gameType;

    public EsMatchListNoCacheDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String from) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList"
                + "?gameType=" + gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
