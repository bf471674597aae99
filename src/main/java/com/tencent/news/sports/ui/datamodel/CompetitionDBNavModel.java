/*
 * Fetches the list of ranking column tabs from a fixed endpoint and exposes them through
 * getRankTabs, which returns null before any response arrives.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;
import com.tencent.news.sports.competition.db.pojo.CompetitionDBRankPO;
import com.tencent.news.sports.common.URLConstants;

import java.util.List;

public class CompetitionDBNavModel extends BaseDataModel<CompetitionDBRankPO> {
    private static final String TAG = "CompetitionDBNavModel";

    public CompetitionDBNavModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionDBRankPO.class;
    }

    @Override
    protected String getUrl(String query) {
        // The query argument is not used, so every request goes to the same address and no column
        // id is sent.
        return URLConstants.SPORT_BASE_URL + "newsVertical/rankColumnTab";
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getRankTabs() {
        return mResponseData == null ? null : mResponseData.getRankTabs();
    }
}
