/*
 * Base for detail models such as the basketball and football ones: it fixes the response type to
 * CompetitionRecordDetailPO and exposes its ad banner, and subclasses add only the list
 * conversion.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordDetailPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

public abstract class CompDBDetailBaseDataModel extends CompDBBaseDataModel<CompetitionRecordDetailPO> {

    public CompDBDetailBaseDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    public WorldCupAdInfo getAdBanner() {
        // Returns null until a response is present.
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getAdBanner();
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordDetailPO.class;
    }

}
