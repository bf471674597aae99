/*
 * Fetches the World Cup match list for a category with a POST request whose body is whatever
 * bodyParams holds. On each periodic refresh the new response's matches are synced into
 * WorldCupPoolSync before the base class handles the old and new data.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;
import com.tencent.news.sports.worldcup.helper.WorldCupPoolSync;

import java.util.Map;

public class PostScheduleDataModel extends PostDataModel<WorldCupScheduleInfoPo> {
    private String category;

    /**
     * Protected so subclasses or classes in the same package can fill it; getBodyParams hands it
     * back unchanged as the request body.
     */
    protected Map<String, String> bodyParams;

    public PostScheduleDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String url) {
        // category must be set before the URL is built, otherwise the text "null" is appended.
        return URLConstants.SPORT_BASE_URL + "newsVertical/wcMatchList?category=" + category;
    }

    @Override
    protected Map<String, String> getBodyParams() {
        return bodyParams;
    }

    @Override
    protected Class<?> getClazz() {
        return WorldCupScheduleInfoPo.class;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected WorldCupScheduleInfoPo onPeriodRefreshData(WorldCupScheduleInfoPo oldModel, WorldCupScheduleInfoPo newModel) {
        // Runs before super so the pool already holds the new matches by the time the base class
        // processes the refresh.
        WorldCupPoolSync.syncMatchesToPool(newModel);
        return super.onPeriodRefreshData(oldModel, newModel);
    }
}
