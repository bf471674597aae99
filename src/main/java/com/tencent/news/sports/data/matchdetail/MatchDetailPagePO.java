/*
 * Maps the response of the match detail page request. The nested page info holds the detail block
 * plus related video, news, history, statistics and guess sections. The helpers guard each level
 * against null so that callers get null or -1 instead of an exception. TeamVsHistoryResult turns
 * win, draw and loss counts into display labels.
 */
package com.tencent.news.sports.data.matchdetail;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.MatchStatComparisonData;
import com.tencent.news.sports.data.SportShareInfo;
import com.tencent.news.sports.data.guess.LiveGuessListPO;

import java.io.Serializable;
import java.util.List;

/**
 * Comment: 用于请求比赛详情页的回应解析bean
 *
 */

public class MatchDetailPagePO implements Serializable {

    private static final long serialVersionUID = 4397822517157048568L;

    /**
     * The data section of the response; every field may be null when that section is absent.
     */
    public static class MatchDetailPageInfo implements Serializable {
        private static final long serialVersionUID = 2763681544432871029L;
        public MatchInfo getMatchInfo() {
            return detail != null ? detail.matchInfo : null;
        }

        public int getUpdateFrequency() {
            // Returns -1 when the detail block is missing; otherwise updateFrequency is converted
            // by CommonUtil.optInt.
            return detail != null ? CommonUtil.optInt(detail.updateFrequency) : -1;
        }

        public MatchDetailInfo detail;
        public Item videoCoverItems;
        public Item roseShareItem;
        public SportShareInfo share;
        public List<List<String>> latestResult;
        public SportsHorizontalVideoInfoPO[] videoList;
        public List<MatchInfo> futureMatches;
        public List<MatchDetailNewsGroup> matchNewsList;
        public SportsBbsInfo bbs;
        public MatchAfterVideoInfo afterVideos;
        public TeamVsHistoryResult vsHistory;
        public MatchStatComparisonData stat;
        public List<LiveGuessListPO.BaseGuessCompetition> guessData;
        public String button;


        /**
         * Returns videoCoverItems; no other field is consulted.
         */
        public Item getNewsRelatedItem() {
            return videoCoverItems;
        }
        
        public boolean hasVideos() {
            return afterVideos != null && afterVideos.hasVideos();
        }

        public boolean hasPayVideos() {
            return afterVideos != null && afterVideos.hasPayVideos();
        }
    }

    /**
     * Groups a head-to-head result, match info and latest results in one object.
     */
    public static class MatchDetailLastestResult extends BaseDataPojo {
        public TeamVsHistoryResult teamVsHistoryResult;
        public MatchInfo detailMatchInfo;
        public List<List<String>> latestResult;
    }

    /**
     * Each count starts at -1. Every method treats a count of zero or less as absent, so zero and
     * missing look the same.
     */
    public static class TeamVsHistoryResult extends BaseDataPojo {
        public int win = -1;
        public int loss = -1;
        public int flat = -1;

        /**
         * True when at least one of the three counts is positive.
         */
        public boolean hasValidData() {
            return win > 0 || loss > 0 || flat > 0;
        }

        public int getLeftWinNum() {
            return win > 0 ? win : -1;
        }

        public int getMiddleWinNum() {
            return flat > 0 ? flat : -1;
        }

        public int getRightWinNum() {
            return loss > 0 ? loss : -1;
        }
        
        private boolean isAllDataExisting() {
            return win > 0 && loss > 0 && flat > 0;
        }

        /**
         * When all three counts are positive, each label is just its number. Otherwise a positive
         * count gets a suffix and a non-positive one gives null. With win=3, flat=2 and loss=0,
         * the labels are "3胜", "2平" and null.
         */
        public String getLeftLabel() {
            String ret = null;
            if (isAllDataExisting()) {
                ret = String.valueOf(win);
            } else if (win > 0) {
                ret = win + "胜";
            }
            return ret;
        }

        public String getMiddleLabel() {
            String ret = null;
            if (isAllDataExisting()) {
                ret = String.valueOf(flat);
            } else if (flat > 0) {
                ret = flat + "平";
            }
            return ret;
        }

        public String getRightLabel() {
            String ret = null;
            if (isAllDataExisting()) {
                ret = String.valueOf(loss);
            } else if (loss > 0) {
                // The loss count takes the same suffix as the left label, because the code treats
                // it as the right side's win count (see getRightWinNum).
                ret = loss + "胜";
            }
            return ret;
        }
    }

    /**
     * Raw version and code values of the response; nothing in this class checks them.
     */
    public String version;
    public int code;
    public MatchDetailPageInfo data;


    /**
     * Returns null if either data or detail is missing.
     */
    public MatchInfo getMatchInfo() {
        return data != null && data.detail != null ? data.detail.matchInfo : null;
    }

    /**
     * Returns null if data or the share block is missing; otherwise it uses the share block's
     * picture.
     */
    public String getShareIconUrl() {
        return data != null && data.share != null ? data.share.getPic() : null;
    }
}
