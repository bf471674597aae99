/*
 * POSTs to the same match-list endpoint as WorldCupScheduleDataModel, with body parameters held in
 * mParams, to fetch schedule updates for a category. getmParams creates the map on first use so
 * that callers can fill it, and setmParams replaces it. getBodyParams returns null until one of
 * the two has been called. Each periodic refresh syncs the new data into the shared pool before
 * the parent handles it.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;
import com.tencent.news.sports.worldcup.utils.WorldCupUtils;

import java.util.HashMap;
import java.util.Map;

public class WorldCupScheduleUpdateModel extends PostDataModel<WorldCupScheduleInfoPo> {
    private String category;
    /**
     * Body parameters; getmParams, setmParams and getBodyParams all share this one map.
     */
    protected Map<String, String> mParams;

    public WorldCupScheduleUpdateModel(IDataListener listener) {
        super(listener);
    }


    @Override
    protected Class<?> getClazz() {
        return WorldCupScheduleInfoPo.class;
    }

    @Override
    protected Map<String, String> getBodyParams() {
        return mParams;
    }

    @Override
    protected String getUrl(String param) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/wcMatchList" + "?category=" + category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Creates the map on first use, so the returned map is the same one later sent as the body.
     */
    public Map<String, String> getmParams() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        return mParams;
    }

    public void setmParams(Map<String, String> mParams) {
        this.mParams = mParams;
    }


    @Override
    protected WorldCupScheduleInfoPo onPeriodRefreshData(WorldCupScheduleInfoPo oldData, WorldCupScheduleInfoPo newData) {

        // 同步新数据到数据池
        WorldCupUtils.syncDataToPool(newData);
        return super.onPeriodRefreshData(oldData, newData);
    }

}
