/*
 * Cached CBA match list. Refreshing fetches the default page, while loading earlier or later pages
 * anchors the request on the first or last date already held, with flag 1 for earlier and 0 for
 * later.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class CbaMatchListDataModel extends MatchListDataModel {
    public CbaMatchListDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    @Override
    protected long getCacheTime() {
        return 10 * 60 * 1000l;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_cbaMatchList";
    }

    /**
     * An action that is none of load-prev, refresh or load-more produces an empty URL.
     */
    @Override
    protected String getUrl(String action) {
        String url = "";
        if (isFromLoadPrev(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList"
                    + "?date="
                    + getFirstDate()
                    + "&flag=1";
        } else if (isFromRefresh(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList";
        } else if (isFromLoadMore(action)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList"
                    + "?date="
                    + getLastDate()
                    + "&flag=0";
        }
        return url;
    }
}
