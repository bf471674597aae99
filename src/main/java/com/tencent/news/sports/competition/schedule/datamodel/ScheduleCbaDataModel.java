/*
 * Fetches the CBA schedule list: a refresh loads the default page, and paging sends the first or
 * last loaded date with flag 1 for earlier or 0 for later dates.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 赛程CBA接口数据模型
 */
public class ScheduleCbaDataModel extends ScheduleBaseDataModel {

    public ScheduleCbaDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        // A fixed suffix gives the CBA list one cache entry.
        return super.getCacheName() + "_cbaMatchList";
    }

    @Override
    protected String getUrl(String loadType) {
        if (isFromLoadPrev(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList?date=" + getHistoryDateBorder() + "&flag=1";
        } else if (isFromRefresh(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList";
        } else if (isFromLoadMore(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList?date=" + getFutureDateBorder() + "&flag=0";
        }

        // Any other load type gets an empty URL.
        return "";
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // Ten-minute cache lifetime: 10 × 60 × 1000 = 600000 ms.
        return 10 * 60 * 1000;
    }
}
