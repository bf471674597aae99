/*
 * Fetches, without caching, a kick preview for the rank that targetCode and rankType identify
 * within a match, using toPoints as a parameter. loadPreview stores the four values and refreshes.
 * The base response handling runs before the result is kept in preResponse, and getTargetUser
 * builds a new rank entry from it. Each non-null refreshed result updates the shared wallet
 * balance, and the wallet is requested only when isQQOrWxLogined is true.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropKickPreResp;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;

public class PropKickPreModel extends BaseDataModel {
    /**
     * Written by handleResponse after every response. It is public, so outside code can also
     * replace it.
     */
    public PropKickPreResp preResponse;
    public String targetCode;
    public String toPoints;
    public String matchId;
    public String rankType;

    public PropKickPreModel(IDataListener iDataListener) {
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

    public void loadPreview(String matchId, String targetCode, String toPoints, String rankType) {
        // None of the values is checked, so a null argument is sent as the text "null".
        this.matchId = matchId;
        this.targetCode = targetCode;
        this.toPoints = toPoints;
        this.rankType = rankType;
        refreshData();
    }

    /**
     * The user to be kicked, as the last preview describes them; null before a preview arrives.
     */
    public RankUserInfoPO getTargetUser() {
        if (preResponse == null) {
            return null;
        }
        // A new entry is built on each call, so setting fields on the returned entry does not
        // change preResponse.
        RankUserInfoPO user = new RankUserInfoPO();
        user.setName(preResponse.userNick);
        user.setPic(preResponse.userIcon);
        user.setRank(preResponse.rank);
        user.setPoints(preResponse.points);
        return user;
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "nprops/kickPre?sportmid=" + matchId
                + "&targetCode=" + targetCode
                + "&toPoints=" + toPoints
                + "&rankType=" + rankType
                + "&" + "platform" + "=" + "newsapp_android"
                + (LoginManager.getInstance().isQQOrWxLogined() ? "&needWallet=1" : "");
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
        // A null result leaves the wallet unchanged but is still passed to the base refresh.
        if (null != newData) {
            WalletExchangeManager.getInstance().updateBalance(newData.wallet);
        }
        return (PropKickPreResp) super.onRefreshNewData(oldData, newData);
    }
}
