/*
 * Data model for the World Cup home endpoint, parsed as WorldCupHomePO without caching. It exposes
 * the refresh interval and the match list from the last response.
 */
package com.tencent.news.sports.home.data;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.home.pojo.WorldCupHomePO;

import java.util.Collections;
import java.util.List;

/**
 * 世界杯首页接口Model层
 */

public class WorldCupHomeModel extends BaseDataModel<WorldCupHomePO>{

    public WorldCupHomeModel(IDataListener listener) {
        super(listener);
        //非缓存型
    }

    @Override
    protected String getUrl(String requestType) {
        String baseUrl = URLConstants.SPORT_BASE_URL;
        String url = baseUrl+"newsVertical/wc2018Index";
        return url;
    }

    @Override
    protected Class<?> getClazz() {
        return WorldCupHomePO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public long getUpdateInterval() {
        if (this.mResponseData != null) {
            // updateFrequency is read as seconds and converted to milliseconds; for example, 30
            // gives 30000. With no response yet, the interval is 0.
            return NumberUtils.optInt(((WorldCupHomePO) this.mResponseData).updateFrequency) * 1000L;
        } else {
            return 0L;
        }
    }

    public List<ScheduleMatchItem> getMatches() {
        if (this.mResponseData == null) {
            // Before any response, an immutable empty list is returned; afterwards, the response's
            // own list is returned, not a copy.
            return Collections.EMPTY_LIST;
        } else {
            return ((WorldCupHomePO) this.mResponseData).matches;
        }
    }
}
