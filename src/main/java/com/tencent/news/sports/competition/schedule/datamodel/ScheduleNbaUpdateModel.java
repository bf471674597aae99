/*
 * Polls the NBA schedule for the team set through setColumnId, using the same URL as the NBA list
 * model's refresh.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.constants.ScheduleNbaConstants;

public class ScheduleNbaUpdateModel extends ScheduleBaseUpdateModel {

    public ScheduleNbaUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    private String getTeamId() {
        // Maps the all-teams id to an empty teamId, as ScheduleNbaDataModel does, so both request
        // the same list.
        return TextUtils.equals(ScheduleNbaConstants.TEAM_ID_ALL, columnId) ? "" : columnId;
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList?teamId=" + getTeamId();
    }
}
