/*
 * Loads the prop list for one match, and asks for wallet data when isQQOrWxLogined is true. A
 * cached copy is put into mResponseData, so the getters can answer before the network result
 * arrives. Each fresh result sends its diamond-to-Kb rate and wallet details to the shared
 * WalletExchangeManager. The getters return null until a response or a cache entry has been
 * stored.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropItemInfo;
import com.tencent.news.sports.prop.pojo.PropItemPO;

import java.util.List;

public class PropItemListModel extends BaseDataModel {
    private String matchId;
    /**
     * Selects the "full" or "half" part of the cache name. The constructor sets it to false.
     */
    private boolean fullMode;

    public PropItemListModel(String matchId, IDataListener iDataListener) {
        super(iDataListener);
        this.matchId = matchId;
        this.fullMode = false;
    }

    @Override
    protected void onGetCacheData(Object cachedData) {
        restoreCachedData((PropItemPO) cachedData);
    }

    @Override
    protected String getCacheName() {
        // Example: with fullMode false and matchId "42", the cache name ends in "_half_42".
        return super.getCacheName() + "_" + (fullMode ? "full" : "half") + "_" + matchId;
    }

    @Override
    protected String getUrl(String platform) {
        return URLConstants.SPORT_BASE_URL + "nprops/list?sportmid=" + matchId
                + "&" + "platform" + "=" + "newsapp_android"
                + (LoginManager.getInstance().isQQOrWxLogined() ? "&needWallet=1" : "");
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return applyRefreshResult((PropItemPO) oldData, (PropItemPO) newData);
    }

    protected PropItemPO applyRefreshResult(PropItemPO oldData, PropItemPO newData) {
        if (null != newData) {
            // Only a non-null result updates the shared wallet state. A null result leaves the
            // previous rate and balance in place.
            WalletExchangeManager.getInstance().setDiamond2Kb(newData.getDiamond2KbRate());
            WalletExchangeManager.getInstance().setBalanceDetail(newData.getWalletInfo());
        }
        return (PropItemPO) super.onRefreshNewData(oldData, newData);
    }

    protected void restoreCachedData(PropItemPO cachedData) {
        super.onGetCacheData(cachedData);
        // Assigned after the base handling, so getItems and the ad getters read the cached list.
        this.mResponseData = cachedData;
    }

    @Override
    protected Class<?> getClazz() {
        return PropItemPO.class;
    }

    public List<PropItemInfo> getItems() {
        return null == mResponseData ? null : ((PropItemPO) mResponseData).list;
    }

    public String getAdIconUrl() {
        return null == mResponseData ? null : ((PropItemPO) mResponseData).getAdIconUrl();
    }

    public String getAdWord() {
        return null == mResponseData ? null : ((PropItemPO) mResponseData).getAdWord();
    }

    public String getAdLinkUrl() {
        return null == mResponseData ? null : ((PropItemPO) mResponseData).getAdLinkUrl();
    }
}
