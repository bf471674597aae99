/*
 * Base for the competition data-board list models. Each instance is bound to one columnId and
 * tabType, which build both the request URL and the cache name. After the base model handles a
 * response, it calls the subclass conversion, which rebuilds mDataList, the row list that
 * getDataList returns.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.List;

public abstract class CompDBBaseDataModel<T> extends BaseDataModel<T> {

    protected String columnId;
    protected String tabType;
    protected List<IBeanItem> mDataList;

    protected static final String CACHE_FILE_NAME_PREFIX = "cache_competition_db_";

    public CompDBBaseDataModel(String columnId, String tabType, IDataListener listener) {
        super(listener);
        this.columnId = columnId;
        this.tabType = tabType;
    }

    @Override
    protected final String getUrl(String pageParams) {
        // pageParams is not used, so every call for this column and tab yields the same rankByTab
        // URL.
        return URLConstants.SPORT_BASE_URL + "newsVertical/rankByTab?columnId=" + columnId + "&tabType=" + tabType;
    }

    public List<IBeanItem> getDataList() {
        return mDataList;
    }

    @Override
    protected final String getCacheName() {
        // Example: columnId 12 and tabType 3 give cache_competition_db__columnId_12_tabType_3,
        // with two underscores because the prefix already ends in one.
        return CACHE_FILE_NAME_PREFIX + "_columnId_" + columnId + "_tabType_" + tabType;
    }

    @Override
    protected void onGetResponse(T response, String rspData) {
        super.onGetResponse(response, rspData);
        convertDataSet2BeanList();
    }

    protected abstract void convertDataSet2BeanList();

}
