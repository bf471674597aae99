/*
 * Polls the e-sports schedule for one game type with the list model's refresh URL. setGameType
 * must be called first, or the query carries "null".
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class ScheduleGameUpdateModel extends ScheduleBaseUpdateModel {

    private String gameType;

    public ScheduleGameUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/esMatchList?gameType=" + gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
