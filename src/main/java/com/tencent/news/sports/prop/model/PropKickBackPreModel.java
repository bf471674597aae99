/*
 * Fetches, without caching, a preview for one user on the rank that rankType and targetCode
 * identify within a match. loadKickBack stores the four values and refreshes, and getUrl builds
 * and logs the request from them. On a response the base handling runs first, and then the stored
 * result is kept in preResponse. Each non-null refreshed result also updates the shared wallet
 * balance. getUserRankInfo copies the user's nick, icon, rank and points from the stored response
 * into a rank entry.
 */
package com.tencent.news.sports.prop.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropKickPreResp;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;

public class PropKickBackPreModel extends BaseDataModel {
    /**
     * Set only by handleResponse, from getResponseData after the base handling, so it holds
     * whatever the base class stored.
     */
    public PropKickPreResp preResponse;
    /**
     * These fields are public, so writing them directly bypasses the empty checks in loadKickBack.
     */
    public String userId;
    public String matchId;
    public String rankType;
    public String targetCode;


    public PropKickBackPreModel(IDataListener iDataListener) {
        super(iDataListener);
    }

    @Override
    protected void onGetResponse(Object responseData, String rawData) {
        handleResponse((PropKickPreResp) responseData, rawData);
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return applyRefreshResult((PropKickPreResp) oldData, (PropKickPreResp) newData);
    }

    public void loadKickBack(String matchId, String userId, String rankType, String targetCode) {
        // An empty matchId or userId makes the call a no-op: no field changes and no request is
        // sent.
        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(userId)) return;
        this.matchId = matchId;
        this.userId = userId;
        this.rankType = rankType;
        this.targetCode = targetCode;
        refreshData();
    }

    public String getMatchId() {
        return matchId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRankType() {
        return rankType;
    }

    public String getTargetCode() {
        return targetCode;
    }

    @Override
    protected String getUrl(String platform) {
        // rankType and targetCode are not checked, so an unset value appears as the text "null".
        String mUrl = URLConstants.SPORT_BASE_URL + "nprops/bback?sportmid=" + matchId + "&userid=" + userId + "&rankType="
                + rankType + "&targetCode=" + targetCode
                + (LoginManager.getInstance().isQQOrWxLogined() ? "&needWallet=1" : "");
        Loger.d("PropKickBackPreDataModel", "getUrl = " + mUrl);
        return mUrl;
    }

    public RankUserInfoPO getUserRankInfo() {
        // Never returns null. Without a response it returns an entry with none of the four fields
        // filled, unlike PropKickPreModel.getTargetUser, which returns null in that case.
        final RankUserInfoPO my = new RankUserInfoPO();
        if (mResponseData != null) {
            my.setName(((PropKickPreResp) mResponseData).userNick);
            my.setPic(((PropKickPreResp) mResponseData).userIcon);
            my.setRank(((PropKickPreResp) mResponseData).rank);
            my.setPoints(((PropKickPreResp) mResponseData).points);
        }
        return my;
    }

    @Override
    protected Class<?> getClazz() {
        return PropKickPreResp.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    protected void handleResponse(PropKickPreResp responseData, String rawData) {
        super.onGetResponse(responseData, rawData);
        preResponse = (PropKickPreResp) getResponseData();
    }

    protected PropKickPreResp applyRefreshResult(PropKickPreResp oldData, PropKickPreResp newData) {
        if (null != newData) {
            WalletExchangeManager.getInstance().updateBalance(newData.wallet);
        }
        return (PropKickPreResp) super.onRefreshNewData(oldData, newData);
    }
}
