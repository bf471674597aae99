/*
 * Loads the rank index for one match. The caller decides whether to cache it, and each match is
 * cached under its own name. setMatchId must be called before loading; otherwise both the URL and
 * the cache name contain the literal text "null".
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.prop.pojo.MatchRankPO;

public class MatchRankModel extends BaseDataModel {
    protected String matchId;
    private boolean needCache; //是否需要缓存

    public MatchRankModel(IDataListener iDataListener, boolean needCache) {
        super(iDataListener);
        this.needCache = needCache;
    }

    @Override
    protected void onGetResponse(Object responseData, String rawData) {
        handleResponse((MatchRankPO) responseData, rawData);
    }

    /**
     * Overridable hook that currently forwards straight to the base response handling.
     */
    protected void handleResponse(MatchRankPO responseData, String rawData) {
        super.onGetResponse(responseData, rawData);
    }

    public String getRankTitle() {
        // Returns an empty string, not null, when no response is stored yet.
        return null == mResponseData ? "" : ((MatchRankPO) mResponseData).getTitle();
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "nprops/rankIndex?sportmid=" + matchId;
    }

    @Override
    protected Class<?> getClazz() {
        return MatchRankPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return needCache;
    }

    @Override
    protected boolean isGetDataOnly() {
        return true;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    protected String getCacheName() {
        // Example: matchId "42" gives the base cache name followed by "_42".
        return super.getCacheName() + "_" + matchId;
    }
}
