/*
 * Uncached CBA match list that requests the same URL for every action, so it never pages by date.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class CbaMatchListNoCacheDataModel extends NoCacheMatchListDataModel {

    public CbaMatchListNoCacheDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String from) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList";
    }
}
