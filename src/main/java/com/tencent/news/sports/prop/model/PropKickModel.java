/*
 * Sends one uncached kick request built from the six values passed to kick. When a response
 * arrives, the shared wallet balance is updated from the wallet in that response.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropKickResp;

import java.lang.reflect.Type;

public class PropKickModel extends BaseDataModel {
    private String matchId;
    private String userId;
    private String propId;
    /**
     * Stored as a string and sent exactly as given; no numeric check happens here.
     */
    private String buyNum;
    private String rankType;
    private String targetCode;

    public PropKickModel(IDataListener iDataListener) {
        super(iDataListener);
    }

    /**
     * The parameter order differs from the order in the URL (targetCode comes before rankType, and
     * userId is last), so callers must follow this signature.
     */
    public void kick(String matchId, String propId, String buyNum, String targetCode, String rankType, String userId) {
        this.matchId = matchId;
        this.propId = propId;
        this.buyNum = buyNum;
        this.targetCode = targetCode;
        this.rankType = rankType;
        this.userId = userId;
        refreshData();
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "nprops/kick?sportmid=" + matchId
                + "&propsid=" + propId
                + "&buyNum=" + buyNum
                + "&targetCode=" + targetCode
                + "&rankType=" + rankType
                + "&userid=" + userId
                + "&platform=newsapp_android";
    }

    /**
     * Supplies the response type as a Type through getClsType, whereas the other models override
     * getClazz.
     */
    @Override
    protected Type getClsType() {
        return PropKickResp.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return applyKickResult((PropKickResp) oldData, (PropKickResp) newData);
    }

    protected PropKickResp applyKickResult(PropKickResp oldData, PropKickResp newData) {
        // A null result skips the wallet update but is still passed to the base refresh.
        if (null != newData) {
            WalletExchangeManager.getInstance().updateBalance(newData.wallet);
        }
        return (PropKickResp) super.onRefreshNewData(oldData, newData);
    }
}
