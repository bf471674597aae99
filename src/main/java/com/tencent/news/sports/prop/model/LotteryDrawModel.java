/*
 * Requests the lottery draw result for a match and keeps the parsed response for the getters
 * below. The request URL carries the match id, a flag saying whether the request comes from a
 * message, and a fixed platform value. Each refresh passes the response's wallet to the wallet
 * manager before the base class merges the data. Caching is off, and each getter returns a fixed
 * default until a response has arrived.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.pojo.PropLotteryDrawPO;

public class LotteryDrawModel extends BaseDataModel<PropLotteryDrawPO> {
    /**
     * Read each time the URL is built, so setMatchId and setFromMessage take effect on the next
     * request.
     */
    private String matchId = null;
    private boolean fromMessage = false;
    private PropLotteryDrawPO drawData;

    public LotteryDrawModel(String matchId, IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    public void setMatchId(String matchId){
        this.matchId = matchId;
    }

    public void setFromMessage(boolean fromMessage){
        this.fromMessage = fromMessage;
    }

    @Override
    protected String getUrl(String originalUrl) {
        // For example, matchId "m1" with fromMessage true gives
        // "nprops/lottery?sportmid=m1&isFromMsg=1&platform=newsapp_android" after the base URL. A
        // null matchId is written as the text "null".
        String url = URLConstants.SPORT_BASE_URL + "nprops/lottery?sportmid=" + matchId
                + "&isFromMsg=" + (fromMessage ? "1" : "0")
                + "&" + "platform" + "=" + "newsapp_android";

        return url;
    }

    /**
     * Updates the wallet balance first, then leaves the merge to the base class.
     */
    protected PropLotteryDrawPO mergeRefreshData(PropLotteryDrawPO oldData, PropLotteryDrawPO newData) {
        if (newData != null) {
            // 更新钱包余额
            WalletExchangeManager.getInstance().updateBalance(newData.wallet);
        }

        // Calls the base onRefreshNewData directly, because this class's own override calls back
        // into this method.
        return (PropLotteryDrawPO) super.onRefreshNewData(oldData, newData);
    }

    @Override
    protected void onGetResponse(PropLotteryDrawPO responseData, String poString) {
        // Every response is handed to storeResponse, which subclasses can override.
        storeResponse(responseData, poString);
    }

    protected void storeResponse(PropLotteryDrawPO responseData, String poString) {
        drawData = responseData;
    }

    @Override
    protected Class<?> getClazz() {
        return PropLotteryDrawPO.class;
    }

    @Override
    protected PropLotteryDrawPO onRefreshNewData(PropLotteryDrawPO originData, PropLotteryDrawPO newData) {
        return mergeRefreshData(originData, newData);
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public String getHitTitle() {
        return drawData == null ? "" : drawData.hitTitle;
    }

    public String getHitWord() {
        return drawData == null ? "" : drawData.hitWord;
    }

    public String getPrizeLogo() {
        return drawData == null ? "" : drawData.prizeLogo;
    }

    public String getBtnWord() {
        // Without a response, the button shows a fixed default text.
        return drawData == null ? "确定" : drawData.getBtnWord();
    }

    public String getResultUrl() {
        return drawData == null ? "" : mResponseData.getUrl();
    }

    public String getResultUrlTitle() {
        return drawData == null ? "" : mResponseData.getUrlTitle();
    }

    /**
     * Is false until a response has been stored.
     */
    public boolean isHit() {
        return drawData != null && drawData.isHit();
    }

}
