/*
 * Holds one match row of a competition schedule list: core match data in a MatchInfo plus
 * broadcast, pay, highlight, medal, video, rose-share and ad details. Status queries delegate to
 * MatchInfo and answer false, -1 or null when it is absent. Several flags arrive as strings and
 * read as true only when they equal "1". As an IBaseItem, the row uses its match id as its unique
 * id.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.toolbox.ObjectEx;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.olympics.pojo.OlympicMedalItem;
import com.tencent.news.sports.player.pojo.VideoItemInfo;

import java.io.Serializable;
import java.util.List;

public class ScheduleMatchItem extends ObjectEx implements Serializable, IBaseItem {

    private static final long serialVersionUID = -3442035218221006708L;

    public VideoItemInfo videoInfo;

    private CompetitionMatchAttribute attr;
    private List<OlympicMedalItem> medalInfo;
    private MatchInfo matchInfo;
    /**
     * Marked transient, so Java serialization skips it; a deserialized copy has null here and
     * isHotColumn() then returns false.
     */
    private transient String isHotColumn;

    // 玫瑰数
    private String userNum;

    //转播相关
    private String liveSource;
    private String liveId;

    private String matchDescEx;
    private String isChina;
    private String isPay;
    private String ifHasHighlights;
    private String ifHasPlayback;
    private String matchDetailUrl;

    private Item roseShareItem;

    // 直播广告
    private MatchAdInfo ad;

    public MatchAdInfo getAd() {
        return ad;
    }

    public CompetitionMatchAttribute getAttr() {
        return attr;
    }

    public String getIfHasHighlights() {
        return ifHasHighlights;
    }

    public String getIfHasPlayback() {
        return ifHasPlayback;
    }

    public String getIsChina() {
        return isChina;
    }

    public String getIsHotColumn() {
        return isHotColumn;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Returns -1 when no MatchInfo is attached; otherwise the period comes straight from
     * MatchInfo, as with getMatchPeriod below.
     */
    public int getLivePeriod() {
        return matchInfo == null ? -1 : matchInfo.getLivePeriod();
    }

    public String getLiveSource() {
        return liveSource;
    }

    public String getMatchDescEx() {
        return matchDescEx;
    }

    public String getMatchDetailUrl() {
        return matchDetailUrl;
    }

    /**
     * getMatchId and getMid give the same value, the MatchInfo mid, or null without MatchInfo.
     */
    public String getMatchId() {
        return matchInfo == null ? null : matchInfo.getMid();
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public int getMatchPeriod() {
        return matchInfo == null ? -1 : matchInfo.getMatchPeriod();
    }

    public List<OlympicMedalItem> getMedalInfo() {
        return medalInfo;
    }

    public String getMid() {
        return matchInfo == null ? null : matchInfo.getMid();
    }

    public Item getRoseShareItem() {
        return roseShareItem;
    }

    public String getUserNum() {
        return userNum;
    }

    public boolean hasVideoInfo() {
        return videoInfo != null;
    }

    /**
     * Flag strings compare with "1".equals, so null, "0" or any other text reads false; for
     * example isChina "1" gives true and "true" gives false.
     */
    public boolean isChina() {
        return "1".equals(isChina);
    }

    public boolean isHasHighlights() {
        return "1".equals(ifHasHighlights);
    }

    public boolean isHasPlayback() {
        return "1".equals(ifHasPlayback);
    }

    public boolean isHotColumn() {
        return "1".equals(isHotColumn);
    }

    public boolean isLiveFinished() {
        return this.matchInfo != null && this.matchInfo.isLiveFinished();
    }

    /**
     * isLiveOnGoing and isLiveOngoing both delegate to MatchInfo.isLiveOngoing and always agree.
     */
    public boolean isLiveOnGoing() {
        return this.matchInfo != null && this.matchInfo.isLiveOngoing();
    }

    public boolean isLiveOngoing() {
        return this.matchInfo != null && this.matchInfo.isLiveOngoing();
    }

    public boolean isLivePreStart() {
        return this.matchInfo != null && this.matchInfo.isLivePreStart();
    }

    public boolean isMatchOnGoing() {
        return this.matchInfo != null && this.matchInfo.isMatchOngoing();
    }

    public boolean isMatchPreStart() {
        return this.matchInfo != null && this.matchInfo.isMatchPreStart();
    }

    public boolean isPay() {
        return "1".equals(isPay);
    }

    /**
     * Matches by mid only, using TextUtils.equals; false when either side lacks MatchInfo, and
     * true when both mids are null.
     */
    public boolean isTheSameMatch(MatchInfo info) {
        return this.matchInfo != null && info != null && TextUtils.equals(this.matchInfo.getMid(), info.getMid());
    }

    /**
     * False without video info; otherwise VideoItemInfo decides whether payment is needed.
     */
    public boolean isVideoNeedPay() {
        return this.videoInfo != null && this.videoInfo.isNeedPay();
    }

    public boolean isVsMatch() {
        return this.matchInfo != null && this.matchInfo.isVsMatch();
    }

    public void setAd(MatchAdInfo ad) {
        this.ad = ad;
    }

    public void setAttr(CompetitionMatchAttribute attr) {
        this.attr = attr;
    }

    public void setIfHasHighlights(String ifHasHighlights) {
        this.ifHasHighlights = ifHasHighlights;
    }

    public void setIfHasPlayback(String ifHasPlayback) {
        this.ifHasPlayback = ifHasPlayback;
    }

    public void setIsChina(String china) {
        isChina = china;
    }

    public void setIsHotColumn(String isHotColumn) {
        this.isHotColumn = isHotColumn;
    }

    public void setIsPay(String pay) {
        isPay = pay;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveSource(String liveSource) {
        this.liveSource = liveSource;
    }

    public void setMatchDescEx(String matchDescEx) {
        this.matchDescEx = matchDescEx;
    }

    public void setMatchDetailUrl(String matchDetailUrl) {
        this.matchDetailUrl = matchDetailUrl;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void setMedalInfo(List<OlympicMedalItem> medalInfo) {
        this.medalInfo = medalInfo;
    }

    public void setRoseShareItem(Item roseShareItem) {
        this.roseShareItem = roseShareItem;
    }

    @Override
    public Object getChangePayloads(Object newItem) {
        // 走默认刷新方案
        return null;
    }

    /**
     * The unique id is the match mid, so two rows for the same match share an id, and a row
     * without MatchInfo has a null id.
     */
    @Override
    public String getUniqueId() {
        return getMatchId();
    }
}
