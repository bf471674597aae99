/*
 * Base model for the competition ranking tabs. It requests one column and tab pair, and after each
 * response it has the subclass rebuild beanItems, the row beans read through getBeanItems.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.List;

public abstract class CompetitionDataModel<T> extends BaseDataModel<T> {
    protected List<IBeanItem> beanItems;
    protected String columnId;
    protected String tabType;

    public CompetitionDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(dataListener);
        this.columnId = columnId;
        this.tabType = tabType;
    }

    @Override
    protected void onGetResponse(T response, String url) {
        // The base handling runs first, then buildBeanItems, which reads mResponseData.
        super.onGetResponse(response, url);
        buildBeanItems();
    }

    protected abstract void buildBeanItems();

    @Override
    protected final String getUrl(String url) {
        // The url argument is ignored; for example, columnId 8 and tabType 1 give
        // rankByTab?columnId=8&tabType=1 after the base URL.
        return URLConstants.SPORT_BASE_URL + "newsVertical/rankByTab?columnId=" + columnId + "&tabType=" + tabType;
    }

    @Override
    protected final String getCacheName() {
        // Different column and tab pairs get different cache names.
        return "cache_competition_db__columnId_" + columnId + "_tabType_" + tabType;
    }

    /**
     * Null until the first response has been built.
     */
    public List<IBeanItem> getBeanItems() {
        return beanItems;
    }
}
