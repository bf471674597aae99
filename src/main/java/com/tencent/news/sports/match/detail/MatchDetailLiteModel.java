/*
 * Fetches a reduced detail page for one match, with isNeedCache returning false. getUrl asks the
 * matchDetailWithAttr path with isFull=0. Each refresh goes through syncAndRefresh, which writes
 * the merged page's match info into the shared MatchInfoPool before handing the data to the base
 * class.
 */
package com.tencent.news.sports.match.detail;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;

/**
 * 精简版比赛详情
 */
public class MatchDetailLiteModel extends BaseDataModel {
    private String matchId;

    @Override
    protected Object onRefreshNewData(Object responseData, Object mergeData) {
        return syncAndRefresh((MatchDetailPageInfo) responseData, (MatchDetailPageInfo) mergeData);
    }

    public MatchDetailLiteModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String type) {
        StringBuilder param = new StringBuilder();
        param.append("newsVertical/matchDetailWithAttr");
        param.append("?sportmid=").append(matchId);
        // isFull=0 is the only difference from the request MatchDetailModel builds, which sends 1
        // to the same path.
        param.append("&isFull=").append(0);

        return URLConstants.SPORT_BASE_URL + param.toString();
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailPageInfo.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * The merged page, not the raw response, is synced. A null merged page skips the pool and
     * still reaches the base refresh.
     */
    protected MatchDetailPageInfo syncAndRefresh(MatchDetailPageInfo responseData, MatchDetailPageInfo mergeData) {
        if (mergeData != null) {
            MatchInfoPool.getInstance().syncToPool(mergeData.getMatchInfo());
        }

        return (MatchDetailPageInfo) super.onRefreshNewData(responseData, mergeData);
    }
}
