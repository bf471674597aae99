/*
 * Common base for the detailed-data models: it fixes the response type to
 * CompetitionRecordDetailPO and leaves the conversion of its row list into view items to the
 * basketball and football subclasses.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.ui.pojo.CompetitionRecordDetailPO;

/**
 * @description: 详细数据model
 */
public abstract class CompDBDetailBaseDataModel extends CompDBBaseDataModel<CompetitionRecordDetailPO> {
    public CompDBDetailBaseDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordDetailPO.class;
    }
}
