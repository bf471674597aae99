/*
 * Base for partial-refresh models that fetch a competition's match list again. Caching is always
 * off, since isNeedCache is final and returns false. Every refreshed response goes through
 * MatchDataUtil.process before the base class handles it. Callers set competitionId, and
 * subclasses read it when they build their URL.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.matchlist.CompetitionMatchListPO;
import com.tencent.news.sports.utils.MatchDataUtil;

public abstract class ScheduleBaseUpdateModel extends
        BaseDataModel<CompetitionMatchListPO> {

    protected String competitionId;

    public ScheduleBaseUpdateModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    @Override
    protected final boolean isNeedCache() {
        // 不对局部刷新功能缓存数据
        return false;
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO originData,
                                                      CompetitionMatchListPO newData) {
        MatchDataUtil.process(newData);// 预处理newData
        return super.onRefreshNewData(originData, newData);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }
}
