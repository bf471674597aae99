/*
 * Fetches a column's match list from one fixed URL built from teamId, so every load type requests
 * the same data, with no date or flag.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class MatchListModel extends NoCacheMatchListDataModel {

    public MatchListModel(IDataListener iDataListener) {
        super(iDataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchList"
                + "?columnId=" + teamId;
    }
}
