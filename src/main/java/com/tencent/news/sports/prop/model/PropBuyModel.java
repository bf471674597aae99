/*
 * Drives a prop purchase as a series of requests that share one server order. buyProp starts a new
 * order with a single hit, and its response supplies orderId. buyCombo needs that orderId to
 * report later hit totals. finishBuy sends the final total with isHitEnd set and then clears the
 * order. Each response is tagged with the current propId, and any wallet in a response updates the
 * shared Kb count.
 */
package com.tencent.news.sports.prop.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropBuyResp;

/**
 * 购买道具请求Model
 */

public class PropBuyModel extends BaseDataModel {
    private String matchId;
    private String propId;

    private int totalHits;
    private int isFirstBuy;
    private int isHitEnd;

    /**
     * Stays null until a response or setOrderId supplies a value. buyCombo and finishBuy do
     * nothing while it is empty.
     */
    private String orderId;

    private boolean isFree;

    public PropBuyModel(String matchId, IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "nprops/buy?sportmid=" + matchId
                + "&propsid=" + propId
                + "&totalHits=" + totalHits
                + "&isFirstBuy=" + isFirstBuy
                + (TextUtils.isEmpty(orderId) ? "" : "&orderid=" + orderId)
                + "&isHitEnd=" + isHitEnd
                + "&isFree=" + (isFree ? "1" : "0")
                + "&" + "platform" + "=" + "newsapp_android"
                + (LoginManager.getInstance().isQQOrWxLogined() ? "&needWallet=1" : "");
    }

    public void buyProp(String propId, boolean isFree) {
        Loger.d("PropBuyModel", "doBuyProp, propId: " + propId);
        this.propId = propId;
        totalHits = 1;
        isHitEnd = 0;
        isFirstBuy = 1;
        // Cleared so that an old order is not sent along with the new first hit.
        orderId = null;
        this.isFree = isFree;
        loadData();
    }

    public void buyCombo(int comboNum) {
        Loger.d("PropBuyModel", "comboBuyProp, totalNum = " + comboNum + ", orderid = " + orderId);
        if (!TextUtils.isEmpty(orderId)) {
            // totalHits takes comboNum exactly as passed, and isFirstBuy 0 marks this request as a
            // follow-up on the stored order.
            totalHits = comboNum;
            isHitEnd = 0;
            isFirstBuy = 0;
            loadData();
        }
    }

    public void finishBuy(int totalNum) {
        Loger.d("PropBuyModel", "finishBuyProp, totalNum = " + totalNum + ", orderid = " + orderId);
        if (!TextUtils.isEmpty(orderId)) {
            // isFirstBuy is not reset here, so finishing directly after buyProp still sends
            // isFirstBuy=1.
            totalHits = totalNum;
            isHitEnd = 1;
            loadData();
            // Cleared after loadData, so later buyCombo or finishBuy calls are ignored until a new
            // order id arrives.
            orderId = null;
        }
    }

    @Override
    protected Class<?> getClazz() {
        return PropBuyResp.class;
    }

    @Override
    protected void onGetResponse(Object responseData, String rawData) {
        handleBuyResponse((PropBuyResp) responseData, rawData);
    }

    protected void handleBuyResponse(PropBuyResp responseData, String rawData) {
        if (null != responseData) {
            if (!TextUtils.isEmpty(responseData.orderid)) {
                // An empty orderid in the response keeps the previous order id, so a follow-up
                // response cannot erase the order.
                orderId = responseData.orderid;
            }
            // Tags the response with the prop id this model last sent, so receivers know which
            // prop it belongs to.
            responseData.propsId = propId;
        }
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return applyBuyResult((PropBuyResp) oldData, (PropBuyResp) newData);
    }

    protected PropBuyResp applyBuyResult(PropBuyResp oldData, PropBuyResp newData) {
        if (null != newData && null != newData.wallet) {
            WalletExchangeManager.getInstance().setKbCount2(newData.wallet.kbCount);
        }
        return (PropBuyResp) super.onRefreshNewData(oldData, newData);
    }

    public PropBuyResp getBuyResult() {
        return (PropBuyResp) mResponseData;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }
}
