/*
 * Fetches a column's match list, cached per column for ten minutes, and builds the request URL
 * from the load type.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class ColumnMatchListModel extends MatchListDataModel {

    public ColumnMatchListModel(IDataListener iDataListener) {
        super(iDataListener);
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // 10 * 60 * 1000 ms is 600000 ms, ten minutes.
        return 10 * 60 * 1000;
    }

    @Override
    protected String getCacheName() {
        // Appending teamId keeps each column's cache apart; a null or empty teamId gives the bare
        // suffix.
        return super.getCacheName() + "_columnId_" + (TextUtils.isEmpty(teamId) ? "" : teamId);
    }

    @Override
    protected String getUrl(String loadType) {
        String url = "";

        // Loading earlier data asks from getFirstDate with flag=1, refresh asks for today with no
        // date, loading more asks from getLastDate with flag=0, and any other load type leaves the
        // URL empty.
        if (BaseDataModel.isFromLoadPrev(loadType)) {
            // 拉取上一些数据
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList"
                    + "?columnId=" + teamId + "&date=" + getFirstDate() + "&flag=1";
        } else if (BaseDataModel.isFromRefresh(loadType)) {
            // 加载当天数据
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList"
                    + "?columnId=" + teamId;
        } else if (BaseDataModel.isFromLoadMore(loadType)) {
            // 加载更多的数据
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList"
                    + "?columnId=" + teamId + "&date=" + getLastDate() + "&flag=0";
        }
        return url;
    }
}
