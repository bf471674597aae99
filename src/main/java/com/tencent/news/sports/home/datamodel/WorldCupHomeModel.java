/*
 * Loads the newsVertical/wc2018Index home data into a WorldCupHomePO without caching, and exposes
 * its match list and its refresh interval. Both accessors read mResponseData held by
 * BaseDataModel, so they reflect the most recent response and return defaults before one arrives.
 */
package com.tencent.news.sports.home.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.home.pojo.WorldCupHomePO;

import java.util.Collections;
import java.util.List;

public class WorldCupHomeModel extends BaseDataModel<WorldCupHomePO> {

    @Override
    protected String getUrl(String attachedParam) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/wc2018Index";
    }

    @Override
    protected Class<?> getClazz() {
        return WorldCupHomePO.class;
    }


    public WorldCupHomeModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected boolean isNeedCache() {
        // Opts out of the base class cache, unlike FibaHeadDataModel.
        return false;
    }

    public List<ScheduleMatchItem> getMatches() {
        // Returns an empty list before any response, but returns the response's matches field
        // unchanged, so it can still be null.
        return (mResponseData == null) ? Collections.<ScheduleMatchItem>emptyList() : mResponseData.matches;
    }

    public long getRefreshInterval() {
        // Converts the server's seconds to milliseconds: "15" gives 15000; with no response yet
        // the result is 0.
        return mResponseData == null ? 0L : NumberUtils.optInt(mResponseData.updateFrequency) * 1000L;
    }
}
