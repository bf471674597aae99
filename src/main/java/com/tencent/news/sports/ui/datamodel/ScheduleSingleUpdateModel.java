/*
 * Partial-refresh model for one competition. Whatever the url argument, every request goes to the
 * same match-list URL with only columnId and no date or flag, the same URL that
 * ScheduleSingleDataModel uses for a refresh.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.utils.SportsUtils;

public class ScheduleSingleUpdateModel extends ScheduleBaseUpdateModel {

    public ScheduleSingleUpdateModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String url) {
        String tRealUrl = SportsUtils.baseUrl +  "newsVertical/matchList" +
                    "?columnId=" + competitionId;
        return tRealUrl;
    }

}
