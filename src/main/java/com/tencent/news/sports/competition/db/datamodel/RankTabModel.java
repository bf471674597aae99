/*
 * Loads the tabs for the standings column: it requests a fixed endpoint under SPORT_BASE_URL,
 * parses the reply as CompetitionDBRankPO, caches it under the base cache name plus a suffix, and
 * exposes the tab list through getRankTabs2, which is null until a response exists.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.CompetitionDBRankPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

//得到积分榜tabs的数据模型
public class RankTabModel extends CompetitionDBTabModel {

    public RankTabModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionDBRankPO.class;
    }

    @Override
    protected String getUrl(String tag) {
        // The tag argument is ignored, so every tag requests the same endpoint.
        return URLConstants.SPORT_BASE_URL + "newsVertical/rankColumnTab";
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_rankColumnTab";
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getRankTabs2() {
        return mResponseData == null ? null : mResponseData.getRankTabs();
    }
}
