/*
 * Polls the CBA schedule with one URL for every load type: the CBA list model's refresh request,
 * with no date or flag.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 赛程CBA轮询接口数据模型
 */
public class ScheduleCbaUpdateModel extends ScheduleBaseUpdateModel {

    public ScheduleCbaUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/cbaMatchList";
    }
}
