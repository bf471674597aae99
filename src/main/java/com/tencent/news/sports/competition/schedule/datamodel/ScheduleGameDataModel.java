/*
 * Fetches the e-sports schedule for one game type, which setGameType must supply before loading.
 * The type goes into the cache name and into every URL, and paging adds the first or last loaded
 * date with flag 1 or 0.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 赛程电竞接口数据模型
 */
public class ScheduleGameDataModel extends ScheduleBaseDataModel {

    /**
     * Concatenated as is, so if it is never set, the URLs and cache name contain "null".
     */
    private String gameType;

    public ScheduleGameDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_gameType_" + gameType;
    }

    @Override
    protected String getUrl(String loadType) {
        if (isFromLoadPrev(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList?gameType=" + gameType + "&date=" + getHistoryDateBorder() + "&flag=1";
        } else if (isFromRefresh(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList?gameType=" + gameType;
        } else if (isFromLoadMore(loadType)) {
            return URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList?gameType=" + gameType + "&date=" + getFutureDateBorder() + "&flag=0";
        }
        // Unknown load types get an empty URL.
        return "";
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
