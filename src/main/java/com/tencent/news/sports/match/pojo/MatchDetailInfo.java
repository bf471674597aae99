/*
 * Carries one match's detail state as parsed fields and answers the page's questions about it.
 * Flag fields are strings that count as set only when they equal "1". Match-state checks delegate
 * to the nested MatchInfo and are false while it is null. Support counts change locally through
 * onSupportSuccess. The refresh interval and the period comparisons let a caller decide how often
 * to reload and whether a newly fetched MatchInfo has moved on from the one held here.
 */
package com.tencent.news.sports.match.pojo;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;
import com.tencent.news.sports.prop.pojo.MatchPropInfo;
import com.tencent.news.sports.prop.pojo.PropLotteryMsg;
import com.tencent.news.sports.prop.pojo.wallet.Diamond2KbRateInfo;

import java.io.Serializable;
import java.util.List;

public class MatchDetailInfo implements Serializable {

    /**
     * The value a string flag must equal to count as on; used for highlights, playback and isPay.
     */
    public static final String TAB_SWITCH_FLAG_SHOWN = "1";
    private static final long serialVersionUID = -2546994140518689609L;

    public String liveId;
    public String liveIdPictureWord;
    public String competitionId;
    public String isPay;
    public String targetId;
    public String updateFrequency;
    /**
     * 是否有精彩集锦， 1：有，0：没有， null or 其它 表示没有
     */
    private String ifHasHighlights;

    /**
     * 是否有精彩回放， 1：有，0：没有， null or 其它 表示没有
     */
    private String ifHasPlayback;

    public String roseNewsId;

    private List<LiveSource> liveSourceList;

    public MatchInfo matchInfo;

    private Item roseShareItem;

    /** 支持人数与当前用户支持的一方 (1 左, 2 右) */
    public int leftSupport = -1;
    public int rightSupport = -1;
    /**
     * Starts at 0, which is neither side 1 nor side 2, until onSupportSuccess stores a side.
     */
    public int supportType = 0;
    /** 节次说明, shown in place of the quarter while a match is live */
    public String quarterDesc;

    /** 道具入口 (nprops/entrance) */
    public MatchPropInfo propsInfo;
    private WalletBalanceDetail wallet;
    private Diamond2KbRateInfo balance;

    public WalletBalanceDetail getWalletInfo() {
        return wallet;
    }

    public String getDiamond2KBRate() {
        // With no rate info parsed, the result is "100".
        return String.valueOf(balance == null ? 100 : balance.getDiamond2KbRateStr());
    }

    public PropLotteryMsg getPropLotteryInfo() {
        // Null when no props entrance data was parsed.
        return propsInfo == null ? null : propsInfo.getPropLotteryMsg();
    }

    public List<LiveSource> getLiveSourceList() {
        return liveSourceList;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public String getMid() {
        return matchInfo != null ? matchInfo.mid : null;
    }

    public long getRefreshInterval() {
        // Treats updateFrequency as a count of seconds, so "5" gives 5000 milliseconds.
        return NumberUtils.optInt(updateFrequency) * 1000L;
    }

    public Item getRoseShareItem() {
        return roseShareItem;
    }

    public boolean isHasHighlights() {
        return TAB_SWITCH_FLAG_SHOWN.equals(ifHasHighlights);
    }

    public boolean isHasPlayback() {
        return TAB_SWITCH_FLAG_SHOWN.equals(ifHasPlayback);
    }

    public boolean isLiveFinished() {
        return matchInfo != null && matchInfo.isLiveFinished();
    }

    public boolean isLiveOnGoing() {
        return matchInfo != null && matchInfo.isLiveOngoing();
    }

    /** A support of side 1 (left) or 2 (right) counts one more for that side and becomes the user's side. */
    public void onSupportSuccess(int type) {
        // Any other type leaves both counts unchanged but is still stored as supportType.
        if (type == 1) {
            leftSupport++;
        } else if (type == 2) {
            rightSupport++;
        }
        this.supportType = type;
    }

    public boolean isPay() {
        return TAB_SWITCH_FLAG_SHOWN.equals(isPay);
    }

    public boolean isRoseLiveExist() {
        // A picture-word live counts as present only when both its live id and the news id are
        // non-empty.
        return !TextUtils.isEmpty(liveIdPictureWord) && !TextUtils.isEmpty(roseNewsId);
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public boolean isLivePreStart(){
        return matchInfo != null && matchInfo.isLivePreStart();
    }

    public boolean isMatchFinished() {
        return matchInfo != null && matchInfo.isMatchFinished();
    }

    public boolean isMatchOnGoing() {
        return matchInfo != null && matchInfo.isMatchOngoingBasedOnLivePeriod();
    }

    public boolean isLivePeriodSame(MatchInfo serverInfo) {
        // Compares only the livePeriod values. If either MatchInfo is missing the result is false,
        // which reads the same as a change.
        return matchInfo != null && serverInfo != null && matchInfo.livePeriod == serverInfo.livePeriod;
    }

    public boolean isMatchPeriodSame(MatchInfo serverInfo) {
        // Same rule as isLivePeriodSame, applied to matchPeriod.
        return matchInfo != null && serverInfo != null && matchInfo.matchPeriod == serverInfo.matchPeriod;
    }
}
