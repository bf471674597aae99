/*
 * Sends a one-off, uncached request to exchange diamondCount diamonds. When a new response
 * arrives, it adjusts the shared wallet: the returned buy count is added as Kb, and diamondCount
 * is subtracted from the diamonds.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.wallet.Diamond2KCoinPO;

public class Diamond2KCoinModel extends BaseDataModel {
    /**
     * Read both when the URL is built and when the result is applied. It should therefore be set
     * before loading and left unchanged until the response arrives; it starts at 0.
     */
    private long diamondCount = 0;

    public Diamond2KCoinModel(IDataListener iDataListener) {
        super(iDataListener);
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "kbs/exchange?diamond=" + diamondCount + "&platform=newsapp_android";
    }

    @Override
    protected Class<?> getClazz() {
        return Diamond2KCoinPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public void setDiamondCount(long diamondCount) {
        this.diamondCount = diamondCount;
    }

    public long getDiamondCount() {
        return diamondCount;
    }

    public int getBuyCount() {
        // Returns 0 until a response has been stored.
        return null == mResponseData ? 0 : ((Diamond2KCoinPO) mResponseData).getBuyCount();
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return applyExchangeResult((Diamond2KCoinPO) oldData, (Diamond2KCoinPO) newData);
    }

    protected Diamond2KCoinPO applyExchangeResult(Diamond2KCoinPO oldData, Diamond2KCoinPO newData) {
        if (null != newData) {
            // Example: with diamondCount 100 and a returned buy count of 10, the wallet gains 10
            // Kb and loses 100 diamonds.
            WalletExchangeManager.getInstance().addKb(newData.getBuyCount());
            WalletExchangeManager.getInstance().addDiamonds(-diamondCount);
        }
        return (Diamond2KCoinPO) super.onRefreshNewData(oldData, newData);
    }
}
