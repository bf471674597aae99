/*
 * Base for match lists that are never cached: isNeedCache is final and returns false, so
 * subclasses cannot turn caching on. Each refreshed result is synced into MatchInfoPool before the
 * base class handles it. Subclasses read teamId when building their URLs.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;

public abstract class NoCacheMatchListDataModel extends BaseDataModel<CompetitionMatchListPO> {

    protected String teamId;

    public NoCacheMatchListDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    @Override
    protected final boolean isNeedCache() {
        return false;
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO cacheData,
                                                      CompetitionMatchListPO newData) {
        MatchInfoPool.syncToPool(newData);
        return super.onRefreshNewData(cacheData, newData);
    }

    /**
     * Stores the id that subclasses read when building URLs; setting it does not start a fetch.
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
