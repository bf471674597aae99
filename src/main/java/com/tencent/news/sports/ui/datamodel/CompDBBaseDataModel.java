/*
 * Shared base for the competition data models. It builds the request URL and cache file name from
 * the column id and tab type given at construction. After each response it hands off to the
 * subclass, which rebuilds mDataList, the list of view items that getDataList exposes.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.List;

public abstract class CompDBBaseDataModel<T> extends BaseDataModel<T> {
    protected static final String CACHE_FILE_NAME_PREFIX = "cache_competition_db_";
    protected String columnId;
    protected String tabType;
    protected List<IBeanItem> mDataList; // 展示的数据集合

    public CompDBBaseDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(dataListener);
        this.columnId = columnId;
        this.tabType = tabType;
    }

    @Override
    protected void onGetResponse(T jsonPojo, String msg) {
        super.onGetResponse(jsonPojo, msg);
        // Runs after the base response handling; subclasses read mResponseData here to rebuild
        // mDataList.
        convertDataSet2BeanList();
    }

    protected abstract void convertDataSet2BeanList();

    @Override
    protected final String getUrl(String query) {
        // The query argument is ignored, so only columnId and tabType vary the URL, and final
        // keeps subclasses from changing it.
        return SportsUtils.baseUrl + "newsVertical/rankByTab?columnId=" + columnId + "&tabType=" + tabType;
    }

    @Override
    protected final String getCacheName() {
        // With columnId "100" and tabType "2" the name is
        // "cache_competition_db__columnId_100_tabType_2".
        return CACHE_FILE_NAME_PREFIX + "_columnId_" + columnId + "_tabType_" + tabType;
    }

    public List<IBeanItem> getDataList() {
        return mDataList;
    }
}
