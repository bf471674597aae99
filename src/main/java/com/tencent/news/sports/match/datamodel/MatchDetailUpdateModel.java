/*
 * Fetches one match's detail page, with caching turned off. setMatchId must be called before a
 * request, because getUrl places the stored id in the sportmid query parameter. getClazz tells the
 * base model to parse the response as MatchDetailPageInfo. Each fresh result's match info is
 * pushed into the shared MatchInfoPool before the base class combines the old and new data.
 */
package com.tencent.news.sports.match.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;

public class MatchDetailUpdateModel extends BaseDataModel<MatchDetailPageInfo> {

    private String mMatchId;

    public MatchDetailUpdateModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailPageInfo.class;
    }

    @Override
    protected String getUrl(String channelId) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchDetailWithAttr?sportmid=" + mMatchId +
                "&isFull=0";
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    @Override
    protected MatchDetailPageInfo onRefreshNewData(MatchDetailPageInfo oldData, MatchDetailPageInfo newData) {
        // A null result skips the pool sync but is still handed to the base class.
        if (newData != null) {
            MatchInfoPool.getInstance().syncToPool(newData.getMatchInfo());
        }
        return super.onRefreshNewData(oldData, newData);
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }
}
