/*
 * Polls one column's schedule with the matchList refresh URL, without a date or flag, using the
 * column id given by setColumnId.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 赛程单栏目轮询接口数据模型
 */
public class ScheduleSingleUpdateModel extends ScheduleBaseUpdateModel {

    public ScheduleSingleUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + columnId;
    }
}
