/*
 * Requests fresh states for a chosen set of matches from newsVertical/matchUpdateById and parses
 * them into a LiveMatchRefreshPO. The caller must call setParams with the match ids before each
 * request, because getUrl reads the mids field at that moment.
 */
package com.tencent.news.sports.home.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;

public class LiveMatchRefreshModel extends BaseDataModel<LiveMatchRefreshPO> {

    private String mids;

    @Override
    protected String getUrl(String attachedParam) {
        // mids is appended as-is, with no URL encoding; if setParams was never called, the query
        // ends in the literal text "null".
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchUpdateById?mids=" + mids;
    }

    @Override
    protected Class<?> getClazz() {
        return LiveMatchRefreshPO.class;
    }

    @Override
    protected String getCacheName() {
        // Returns null instead of a cache file name.
        return null;
    }

    public LiveMatchRefreshModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setParams(String mids){
        this.mids = mids;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }
}
