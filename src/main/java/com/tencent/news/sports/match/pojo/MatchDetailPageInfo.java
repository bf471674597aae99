/*
 * The parsed body of the match detail response, with null-safe accessors over its parts. Counts
 * fall back to 0, booleans to false, and lookups defer to MatchDetailInfo or MatchAfterVideoInfo.
 * The two video lists, afterRecord and afterVideos, are queried separately, so a vid can be
 * checked against either one. isLivePeriodSame and isMatchPeriodSame take the previously held
 * detail, so a refresh can compare new data against old.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.jumpdata.JumpDataLink;
import com.tencent.news.sports.olympics.pojo.OlympicStartList;

import java.util.Collections;
import java.util.List;

public class MatchDetailPageInfo extends BaseDataPojo {
    private static final long serialVersionUID = 2763681544432871029L;
    private JumpDataLink advertiseLink;
    public MatchDetailInfo detail;
    public MatchAfterVideoInfo afterRecord;
    public MatchAfterVideoInfo afterVideos;
    public TeamVsHistoryResult vsHistory;
    public List<List<String>> latestResult;
    public List<MatchInfo> futureMatches;
    public MatchStatComparisonData stat;
    public SportsBbsInfo bbs;
    public String button;
    public List<MatchDetailNewsGroup> matchNewsList;
    public SportShareInfo share;
    public Item roseShareItem;
    public Item videoCoverItems;
    private OlympicStartList startList;
    public List<GuessCatArticlesItem> payArticleList;
    public List<LiveGuessListPO.BaseGuessCompetition> guessData;

    private String gameDataTitle;
    private String gameDataWebViewUrl;

    public JumpDataLink getAdvertiseLink() {
        return advertiseLink;
    }

    public int getAfterRecordSize() {
        return afterRecord != null ? afterRecord.getVideoListSize() : 0;
    }

    public int getAfterVideoSize() {
        return afterVideos != null ? afterVideos.getVideoListSize() : 0;
    }

    public int getCatArticleSize() {
        return payArticleList != null ? payArticleList.size() : 0;
    }

    public String getGameDataTitle(){
        return gameDataTitle;
    }

    public String getGameDataWebViewUrl(){
        return gameDataWebViewUrl;
    }

    public List<LiveSource> getLiveSourceList() {
        // Gives an empty list when detail is missing, but returns the detail's own list as it is,
        // which can be null.
        return detail == null ? Collections.emptyList() : detail.getLiveSourceList();
    }

    public MatchInfo getMatchInfo() {
        return detail != null ? detail.matchInfo : null;
    }

    public String getNewsIdInRoseItem() {
        // A missing share item gives the empty string rather than null.
        return roseShareItem == null ? "" : roseShareItem.getId();
    }

    public OlympicStartList getStartList() {
        return startList;
    }

    public int getUpdateFrequency() {
        // Returns the raw value in seconds, or -1 when detail is missing;
        // MatchDetailInfo.getRefreshInterval gives the same value times 1000.
        return detail != null ? NumberUtils.optInt(detail.updateFrequency) : -1;
    }

    public boolean hasPayVideos() {
        return afterVideos != null && afterVideos.hasPayVideos();
    }

    public boolean hasRecord() {
        return afterRecord != null && afterRecord.hasVideos();
    }

    public boolean hasVideos() {
        return afterVideos != null && afterVideos.hasVideos();
    }

    public boolean isAfterRecord(String vid) {
        return afterRecord != null && afterRecord.containsVideo(vid);
    }

    public boolean isAfterVideo(String vid) {
        return afterVideos != null && afterVideos.containsVideo(vid);
    }

    public boolean isLivePeriodSame(MatchDetailInfo old) {
        // This object holds the new data and old is the previous detail. Both must be present, and
        // old's matchInfo is compared against this detail's matchInfo.
        return detail != null && old != null && detail.isLivePeriodSame(old.matchInfo);
    }

    public boolean isMatchPeriodSame(MatchDetailInfo old) {
        return detail != null && old != null && detail.isMatchPeriodSame(old.matchInfo);
    }

}
