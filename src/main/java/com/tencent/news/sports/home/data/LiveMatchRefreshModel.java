/*
 * Data model that fetches live updates for a set of matches, parsing the response as
 * LiveMatchRefreshPO. The ids are passed in the request URL.
 */
package com.tencent.news.sports.home.data;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;

/**
 * 实时更新列表model
 */
public class LiveMatchRefreshModel extends BaseDataModel<LiveMatchRefreshPO> {

    private String matchIds;

    public LiveMatchRefreshModel(IDataListener listener) {
        super(listener);
    }

    /**
     * Must be called before a request, because getUrl appends this value to the query as is.
     */
    public void setMatchIds(String matchIds){
        this.matchIds = matchIds;
    }

    @Override
    protected Class<?> getClazz() {
        return LiveMatchRefreshPO.class;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getUrl(String requestType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchUpdateById?mids=" + matchIds;
    }

}
