/*
 * Builds the single URL used to poll for schedule updates of an Olympic column. It sends the same
 * columnId, optional category and isChina parameters as the refresh request of
 * OlympicScheduleDataModel, with no date or flag. extras is ignored, and the setters must run
 * before a request so the URL carries the current filters.
 */
package com.tencent.news.sports.olympics.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;

public class OlympicScheduleUpdateModel extends ScheduleBaseUpdateModel {

    private String category;
    private boolean isChina;

    public OlympicScheduleUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    private String getIsChinaParameter() {
        return isChina ? "1" : "0";
    }

    @Override
    protected String getUrl(String extras) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId="
                + columnId
                + (TextUtils.isEmpty(category) ? "" : ("&" + "category=" + category))
                + "&isChina=" + getIsChinaParameter();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChina(boolean isChina) {
        this.isChina = isChina;
    }
}
