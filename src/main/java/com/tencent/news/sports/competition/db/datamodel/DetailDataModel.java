/*
 * Shared base for the detail models; it parses the response as CompetitionRecordDetailPO and
 * exposes its ad banner.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordDetailPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

public abstract class DetailDataModel extends CompetitionDataModel<CompetitionRecordDetailPO> {

    public DetailDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordDetailPO.class;
    }

    /**
     * Returns null until a response has arrived, so callers must handle null.
     */
    public WorldCupAdInfo getAdBanner() {
        return (mResponseData == null ? null : mResponseData.getAdBanner());
    }
}
