/*
 * Submits the user's bet on one guess choice and exposes the server's answer. setParams records
 * gid, choiceId, the bet count, the odds and extraInfo, and getUrl writes all of them into the
 * join request. Unlike the list model, isGetDataOnly returns false, and caching is disabled. The
 * getters read the parsed LiveGuessSubmitChoicePO, except getExtraBets, which reads the request
 * parameters.
 */
package com.tencent.news.sports.guess.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.guess.pojo.GuessExtraInfo;
import com.tencent.news.sports.guess.pojo.LiveGuessSubmitChoicePO;

/**
 * 提交用户猜球结果的dataModel
 */
public class GuessSubmitDataModel extends BaseDataModel<LiveGuessSubmitChoicePO> {
    private static final String TAG = GuessSubmitDataModel.class.getSimpleName();
    private String gid;
    private String choiceId;
    private int count;
    private String odds;
    private GuessExtraInfo extraInfo;

    public int getCode() {
        // -1 stands for "no response yet", which callers can tell apart from any code the server
        // returned.
        return mResponseData != null ? ((LiveGuessSubmitChoicePO) mResponseData).code : -1;
    }

    public String getMsg() {
        return mResponseData != null ? ((LiveGuessSubmitChoicePO) mResponseData).msg : null;
    }

    public String getOdds() {
        return (mResponseData != null ? mResponseData.getOdds() : null);
    }
    public String getBets() {
        return (mResponseData != null ? mResponseData.getBets() : null);
    }

    public String getExtraBets() {
        // This returns the bets value that was sent with the request, taken from the extraInfo
        // given to setParams, not the value the server sent back. Compare it with getBets.
        return (extraInfo != null ? extraInfo.bets : null);
    }

    public GuessExtraInfo getExtraInfo() {
        return (mResponseData != null ? mResponseData.getExtraInfo() : null);
    }

    public GuessSubmitDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    /**
     * These values must be set before the request is made, because getUrl reads them when it
     * builds the URL.
     */
    public void setParams(String gid, String choiceId, int count, String odds, GuessExtraInfo extraInfo) {
        this.gid = gid;
        this.choiceId = choiceId;
        this.count = count;
        this.odds = odds;
        this.extraInfo = extraInfo;
    }

    @Override
    protected Class<?> getClazz() {
        return LiveGuessSubmitChoicePO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected String getUrl(String dataId) {
        Loger.d(TAG, "-->submitUserChoice(), gid=" + gid + ", choiceId=" + choiceId + ", cnt=" + count);
        StringBuilder sb = new StringBuilder();
        // When extraInfo is absent, each of its four fields is appended as a null value, in the
        // same parameter order as the status request in GuessItemStatusDataModel.
        sb.append(URLConstants.SPORT_BASE_URL).append("newsVertical/tcJoin").append("?gid=").append(gid)
                .append("&cnt=").append(count).append("&odds=").append(odds)
                .append("&choiceId=").append(choiceId).append("&tcId=").append((extraInfo != null ? extraInfo.tcId : null))
                .append("&bets=").append((extraInfo != null ? extraInfo.bets : null)).append("&liveScore=").append((extraInfo != null ? extraInfo.liveScore : null))
                .append("&lotteryName=").append((extraInfo != null ? extraInfo.lotteryName : null));
        return sb.toString();
    }
}
