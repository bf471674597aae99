/*
 * Fetches one column's schedule from the matchList endpoint, with the column set through
 * setColumnId. Paging sends the first or last loaded date with FLAG_HISTORY_DATA or
 * FLAG_FUTURE_DATA.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 赛程单栏目接口数据模型
 */
public class ScheduleSingleDataModel extends ScheduleBaseDataModel {

    public ScheduleSingleDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        // An empty or null column id yields a name ending in _columnId_, so all such models
        // produce the same cache name.
        return super.getCacheName()
                + "_columnId_"
                + (!TextUtils.isEmpty(columnId)
                ? columnId
                : "");
    }

    @Override
    protected String getUrl(String loadType) {
        if (isFromLoadPrev(loadType)) {
            // Unlike the cache name, the URLs concatenate columnId directly, so a null id is sent
            // as "null".
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + columnId + "&date=" + getHistoryDateBorder() + "&flag=" + FLAG_HISTORY_DATA;
        } else if (isFromRefresh(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + columnId;
        } else if (isFromLoadMore(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + columnId + "&date=" + getFutureDateBorder() + "&flag=" + FLAG_FUTURE_DATA;
        }

        return "";
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // Ten-minute cache lifetime, 600000 ms.
        return 10 * 60 * 1000;
    }
}
