/*
 * Fetches the latest state of a single guess choice before the user bets, and exposes the response
 * fields to the caller through getters that fall back to defaults. The caller sets gid, choiceId
 * and extraInfo with setParams, and getUrl reads them when the request is built. Whenever fresh
 * data arrives, mergeRefreshData pushes the returned balance into the WalletExchangeManager
 * singleton and then lets the base class merge the data. Caching is turned off, so every request
 * goes back to the server.
 */
package com.tencent.news.sports.guess.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.guess.pojo.GuessExtraInfo;
import com.tencent.news.sports.guess.pojo.LiveGuessItemStatusInfoPO;
import com.tencent.news.sports.pay.WalletExchangeManager;

import java.util.Collections;
import java.util.List;

/**
 * 获取单个竞猜项最新状态的dataModel
 */
public class GuessItemStatusDataModel extends BaseDataModel {
    private static final String TAG = GuessItemStatusDataModel.class.getSimpleName();

    private String gid;
    private String choiceId;
    private GuessExtraInfo extraInfo;

    public GuessItemStatusDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * Call this before the request is issued. getUrl reads these fields when it builds the query,
     * not at construction.
     */
    public void setParams(String gid, String choiceId, GuessExtraInfo extraInfo) {
        this.gid = gid;
        this.choiceId = choiceId;
        this.extraInfo = extraInfo;
    }

    @Override
    protected Class<?> getClazz() {
        return LiveGuessItemStatusInfoPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        // This override only casts the two objects. The wallet synchronisation happens in
        // mergeRefreshData.
        return mergeRefreshData((LiveGuessItemStatusInfoPO) oldData, (LiveGuessItemStatusInfoPO) newData);
    }

    protected LiveGuessItemStatusInfoPO mergeRefreshData(LiveGuessItemStatusInfoPO mOldData, LiveGuessItemStatusInfoPO mNewData) {
        // The balance is pushed before the base merge runs, and only when a response arrived. A
        // null new response leaves the wallet untouched.
        if (mNewData != null) {
            // 同步更新wallet中的金币
            WalletExchangeManager.getInstance().updateBalance(mNewData.getBalance());
        }
        return (LiveGuessItemStatusInfoPO) super.onRefreshNewData(mOldData, mNewData);
    }

    @Override
    protected String getUrl(String dataId) {
        Loger.d(TAG, "-->getGuessItemLatestInfo(), gid=" + gid + ", choiceId=" + choiceId);
        StringBuilder sb = new StringBuilder();
        // A null gid and every missing extraInfo field are written as empty values, so the query
        // always contains all of its parameter names.
        sb.append(URLConstants.SPORT_BASE_URL).append("newsVertical/tcJoinPre").append("?gid=").append((gid == null ? "" : gid)).append("&choiceId=")
                .append(choiceId).append("&tcId=").append((extraInfo == null ? "" : extraInfo.tcId)).append("&bets=").append((extraInfo == null ? "" : extraInfo.bets))
                .append("&liveScore=").append((extraInfo == null ? "" : extraInfo.liveScore)).append("&lotteryName=").append((extraInfo == null ? "" : extraInfo.lotteryName));
        return sb.toString();
    }

    public boolean isCurrencyMembersEmpty() {
        // With no response yet, this reports empty just as an empty member list does.
        return mResponseData == null || ((LiveGuessItemStatusInfoPO) mResponseData).getCurrencyMemberSize() == 0;
    }

    public String getOdds() {
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).odds : null;
    }

    public String getRuleUrl() {
        // The rule URL falls back to an empty string, while odds and extraInfo fall back to null,
        // so callers have to check the two kinds of result differently.
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).ruleUrl : "";
    }

    public GuessExtraInfo getExtraInfo() {
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).extraInfo : null;
    }

    public List<String> getCurrencyMembers() {
        // Before any response this returns an empty immutable list, so callers can iterate without
        // a null check.
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).currencyMembers : Collections.<String>emptyList();
    }

    public int getDefaultCurrencyIdx2() {
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).getDefaultCurrencyIdx() : 0;
    }

    public int getLimitNum2() {
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).getLimitNum() : 0;
    }

    public void setOdds(String odds) {
        // An empty or null odds value is ignored, and so is any call made before a response
        // exists, so these setters can only replace fields in data that has already been loaded.
        if (mResponseData != null && !TextUtils.isEmpty(odds)) {
            ((LiveGuessItemStatusInfoPO) mResponseData).odds = odds;
        }
    }

    public void setExtraInfo(GuessExtraInfo extraInfo) {
        if (mResponseData != null && extraInfo != null) {
            ((LiveGuessItemStatusInfoPO) mResponseData).extraInfo = extraInfo;
        }
    }

    public String getExpectWinValue2(int bet) {
        // The bet amount is passed straight through to the response's own calculation. An empty
        // string comes back while no response has been loaded.
        return mResponseData != null ? ((LiveGuessItemStatusInfoPO) mResponseData).getExpectWinValue(bet) : "";
    }
}
