/*
 * Loads a match's prop entrance data by match id, with caching off. On each refresh, the merged
 * match info is synced into the shared match info pool. The diamond-to-balance rate and the wallet
 * detail from the new response go to the wallet manager. getUpdateFrequency gives the update
 * frequency from the last response, or 20 before any response.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.pay.WalletExchangeManager;

public class MatchEntranceModel extends BaseDataModel<MatchDetailInfo> {
    private String matchId;

    public MatchEntranceModel(String matchId, IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    @Override
    protected MatchDetailInfo onRefreshNewData(MatchDetailInfo originData, MatchDetailInfo newData) {
        return mergeRefreshData(originData, newData);
    }

    protected MatchDetailInfo mergeRefreshData(MatchDetailInfo originData, MatchDetailInfo newData) {
        // The side effects run only when the merged result is non-null. The rate and wallet are
        // read from newData, not from the merged result.
        MatchDetailInfo result = (MatchDetailInfo) super.onRefreshNewData(originData, newData);

        // 同步比赛详情数据到比赛详情缓存中
        if (result != null) {
            MatchInfoPool.getInstance().syncToPool(result.matchInfo);

            WalletExchangeManager.getInstance().setDiamond2Kb(newData.getDiamond2KBRate());
            WalletExchangeManager.getInstance().setBalanceDetail(newData.getWalletInfo());
        }

        return result;
    }

    @Override
    protected String getUrl(String originalUrl) {
        String url = URLConstants.SPORT_BASE_URL + "nprops/entrance?sportmid=" + matchId;
        return url;
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailInfo.class;
    }

    public long getUpdateFrequency() {
        // Returns 20 until a response arrives. After that, the response's value is converted with
        // NumberUtils.optInt.
        return mResponseData != null ? NumberUtils.optInt(mResponseData.updateFrequency) : 20;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }
}
