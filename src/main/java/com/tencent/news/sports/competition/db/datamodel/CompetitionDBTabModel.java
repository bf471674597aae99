/*
 * Requests the rank column tabs from a fixed rankColumnTab URL and exposes the parsed tabs through
 * getRankTabs. Subclasses such as the football tab model change the URL and extend the cache name.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.CompetitionDBRankPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

public class CompetitionDBTabModel extends BaseDataModel<CompetitionDBRankPO> {
    private static final String TAG = "CompetitionDBTabModel";

    public CompetitionDBTabModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String pageParams) {
        // pageParams is ignored, so every request goes to the same URL.
        return URLConstants.SPORT_BASE_URL + "newsVertical/rankColumnTab";
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionDBRankPO.class;
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getRankTabs() {
        if (mResponseData == null) {
            // Returns null before a response is present.
            return null;
        }
        return mResponseData.getRankTabs();
    }

    @Override
    protected String getCacheName() {
        // The suffix is appended to the base cache name, and CompDBFootballTabModel then adds its
        // own cellType suffix after this one.
        return super.getCacheName() + "_rankColumnTab";
    }

}
