/*
 * Holds one live broadcast entry in a picture-and-text or picture live list. Most accessors pass
 * through to the wrapped match info and use fallback values when it is null. Several string flags
 * count as true only when they equal "1". getLiveType turns a picture-and-text broadcast into a
 * video broadcast when a live source is present, and the type checks are based on it.
 */
package com.tencent.news.sports.data.matchlist;

import android.text.TextUtils;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.common.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.common.utils.ObjectEx;
import com.tencent.news.sports.data.MatchInfo;

import java.io.Serializable;

/**
 *
 * 图文、图片直播列表的 直播Bean
 */

public class ScheduleMatchItem extends ObjectEx implements IBaseItem, Serializable {

    private static final long serialVersionUID = -3442035218221006708L;

    private String matchPic;//该赛事的图片

    private String liveId;

    private String userNum;//比赛的浏览量

    private MatchInfo matchInfo;

    private CompetitionMatchAttribute attr;

    private String isPay;//该赛事的状态 0 是免费， 1 为付费

    private String ifHasVideo;//该赛事有没有视频看点

    public String ifHasPlayback;

    public String ifHasHighlights;

    public int updateFrequency;

    private MatchAdInfo ad;

    private String matchDetailUrl;//详情页url

    private String liveSource;

    /**
     * Transient, so it is not serialized; after deserialization isHotColumn returns false until
     * setIsHotColumn is called again.
     */
    private transient String isHotColumn;//是否为热门图文直播

    private Item roseShareItem; // 花月特型的分享数据

    public Item getRoseShareItem() {
        return roseShareItem;
    }

    public CompetitionMatchAttribute getAttr() {
        return attr;
    }

    /**
     * Both match infos must be present. The mids are then compared with TextUtils.equals, so two
     * null mids count as the same match.
     */
    public boolean isTheSameMatch(MatchInfo otherMatchInfo) {
        return this.matchInfo != null && otherMatchInfo != null
                && TextUtils.equals(this.matchInfo.getMid(), otherMatchInfo.getMid());
    }

    public MatchAdInfo getAd() {
        return ad;
    }

    public void setMatchAdInfo(MatchAdInfo adInfo) {
        this.ad = adInfo;
    }

    public boolean isPay() {
        return "1".equals(isPay);
    }

    public int getIsPayForInt() {
        return "1".equals(isPay) ? 1 : 0;
    }

    /**
     * Falls back to -1 without match info, while getMatchType falls back to 3; the two are not
     * interchangeable.
     */
    public int getMathType() {
        return this.matchInfo != null ? this.matchInfo.getMatchType() : -1;
    }

    public String getMatchId() {
        return this.matchInfo != null ? this.matchInfo.getMid() : null;
    }

    public boolean isLiveOngoing() {
        return this.matchInfo != null && this.matchInfo.isLiveOngoing();
    }

    public boolean isLivePreStart() {
        return this.matchInfo != null && this.matchInfo.isLivePreStart();
    }

    public String getMatchPic() {
        return this.matchPic;
    }

    /**
     * Returns an empty string rather than null when match info is missing.
     */
    public String getMatchDesc() {
        return this.matchInfo != null ? this.matchInfo.getMatchDesc() : "";
    }

    public boolean getIfHasVideo() {
        return "1".equals(ifHasVideo);
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public int getMatchType() {
        return matchInfo != null ? matchInfo.getMatchType() : 3;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getMid() {
        return this.matchInfo != null ? this.matchInfo.getMid() : null;
    }

    public boolean isMatchFinished() {
        return this.matchInfo != null ? this.matchInfo.isMatchFinished() : false;
    }

    public boolean isMatchPreStart() {
        return this.matchInfo != null ? this.matchInfo.isMatchPreStart() : false;
    }

    /**
     * Delegates to the same match info check as isLiveOngoing.
     */
    public boolean isMatchOnGoing() {
        return this.matchInfo != null ? this.matchInfo.isLiveOngoing() : false;
    }

    public boolean isVsMatch() {
        return getMatchInfo() != null && getMatchInfo().isVsMatch();
    }

    public boolean isHasPlayback() {
        return "1".equals(ifHasPlayback);
    }

    public boolean isHasHighlights() {
        return "1".equals(ifHasHighlights);
    }

    /**
     * Returns 0 without match info. A match info live type of 1 with a non-empty liveSource
     * becomes 3; with an empty source it stays 1.
     */
    public int getLiveType() {
        int retLiveType = 0;
        if (matchInfo != null) {
            retLiveType = matchInfo.getLiveType();
            // 图文直播且有直播源时按视频直播处理
            if (retLiveType == 1 && !TextUtils.isEmpty(liveSource)) {
                retLiveType = 3;
            }
        }
        return retLiveType;
    }

    /**
     * Uses the promoted type, so a picture-and-text broadcast with a live source counts as a video
     * broadcast here and not in isPicWordLiveType.
     */
    public boolean isVideoLiveType() {
        return getLiveType() == 3;
    }

    public boolean isPicWordLiveType() {
        return getLiveType() == 1;
    }

    @Override
    public String getUniqueId() {
        // The identity is the match id, which is null when match info is missing.
        return getMatchId();
    }

    @Override
    public Object getChangePayloads(Object another) {
        return null;
    }

    public boolean isHotColumn() {
        return "1".equals(isHotColumn);
    }

    public void setIsHotColumn(String isHotColumn) {
        this.isHotColumn = isHotColumn;
    }
    public String getMatchDetailUrl() {
        return matchDetailUrl;
    }

    /**
     * Returns -1 when match info is missing.
     */
    public int getLivePeriod() {
        return matchInfo == null ? -1 : matchInfo.getLivePeriod();
    }
}
