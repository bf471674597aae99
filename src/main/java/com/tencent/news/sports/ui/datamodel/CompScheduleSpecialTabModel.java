/*
 * Fetches the tab configuration for one competition column and reports which tabs it has; each
 * query returns false or null until a response is present.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.pojo.CompScheduleTabPO;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.List;

/**
 * @description: 获取专属的tab的model
 */
public class CompScheduleSpecialTabModel extends BaseDataModel<CompScheduleTabPO> {
    /**
     * Must be set with setColumnId before a request, because the URL and the cache name read it;
     * if it is left null, both contain the text "null".
     */
    private String columnId;

    public CompScheduleSpecialTabModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getCacheName() {
        // Extends the base cache name so each column gets its own cache entry.
        return super.getCacheName() + "_competition_special_" + columnId;
    }

    @Override
    protected Class<?> getClazz() {
        return CompScheduleTabPO.class;
    }

    @Override
    protected String getUrl(String query) {
        return SportsUtils.baseUrl + "newsVertical/columnTabInfo?columnId=" + columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public boolean isHasMatchTab() {
        return mResponseData != null && mResponseData.isHasMatchTab();
    }

    public boolean isHasStatTab() {
        return mResponseData != null && mResponseData.isHasStatTab();
    }

    public List<ScheduleCustomData.RankColumn> getRankColumn() {
        return mResponseData == null ? null : mResponseData.getRankColumn();
    }
}
