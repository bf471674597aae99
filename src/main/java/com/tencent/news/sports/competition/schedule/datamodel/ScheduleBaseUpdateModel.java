/*
 * Base for the schedule polling models: it parses responses as CompetitionMatchListPO, holds the
 * column id that subclasses build their URLs from, and leaves refresh handling to BaseDataModel.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;

/**
 * 赛程轮询接口数据模型基类
 */
abstract public class ScheduleBaseUpdateModel extends BaseDataModel<CompetitionMatchListPO> {
    protected String columnId;

    public ScheduleBaseUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO data, CompetitionMatchListPO newData) {
        return super.onRefreshNewData(data, newData);
    }

    @Override
    protected final boolean isNeedCache() {
        return false;
    }
}
