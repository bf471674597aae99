/*
 * Models the match-detail page response: a code, a version and a data payload. The payload bundles
 * the match detail, forum posts, head-to-head record, future matches, guessing data, stats,
 * related news, post-match videos and share info. Accessors on the payload read through to nested
 * objects and return null, false or -1 when those objects are absent, so callers need not
 * null-check detail or afterVideos. TeamVsHistoryResult turns win, draw and loss counts into
 * display numbers and labels, and getShareIconUrl reads the share picture from data.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

import java.io.Serializable;
import java.util.List;

public class MatchDetailPagePO implements Serializable {
    private static final long serialVersionUID = 4397822517157048568L;

    public int code;
    public String version; // 版本号
    public MatchDetailPageInfo data;

    public static class MatchDetailPageInfo extends BaseDataPojo {
        private static final long serialVersionUID = 2763681544432871029L;

        public MatchDetailInfo detail; // 包含基础的比赛信息等
        public SportsBbsInfo bbs; // 比赛帖子
        /**
         * The fully qualified name selects the package-level TeamVsHistoryResult, not the nested
         * class of the same name declared further down in this file.
         */
        public com.tencent.news.sports.match.pojo.TeamVsHistoryResult vsHistory;// 交锋记录数据
        public String button;
        public Item roseShareItem;
        public List<MatchInfo> futureMatches;// 未来的比赛信息
        public List<LiveGuessListPO.BaseGuessCompetition> guessData;// 竞猜数据
        public MatchStatComparisonData stat; // 全场数据比较
        public List<MatchDetailNewsGroup> matchNewsList; // 大家都在说部分，含相关新闻视频信息等
        public MatchAfterVideoInfo afterVideos; // 赛后数据
        public Item videoCoverItems;//视频封面条目
        public SportShareInfo share;

        // 横屏视频列表
        public SportsHorizontalVideoInfoPO[] videoList;

        public List<List<String>> latestResult;

        public MatchInfo getMatchInfo() {
            return detail != null ? detail.matchInfo : null;
        }

        /**
         * Returns -1 when there is no detail; otherwise the value comes from NumberUtils.optInt
         * applied to detail.updateFrequency.
         */
        public int getUpdateFrequency() {
            return detail != null ? NumberUtils.optInt(detail.updateFrequency) : -1;
        }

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

    // 交锋记录信息
    public static class TeamVsHistoryResult extends BaseDataPojo {
        // 胜方数量，没有数据时为-1
        public int win = -1;
        // 负方数量，没有数据时为-1
        public int loss = -1;
        // 平局数量，没有数据时为-1
        public int flat = -1;

        /**
         * A count of -1 (no data) and a count of 0 are both treated as absent; the result is true
         * if any one count is positive.
         */
        public boolean hasValidData() {
            return win > 0 || loss > 0 || flat > 0;
        }

        /**
         * A zero count and a missing count both come back as -1.
         */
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
         * When all three counts are positive, the labels are bare numbers. Otherwise each positive
         * count gets a suffix, and a zero or missing count gives null. Example: win 3, flat 2,
         * loss 0 gives "3胜", "2平" and null; win 3, flat 2, loss 1 gives "3", "2" and "1".
         */
        public String getLeftLabel() {
            String label = null;
            if (isAllDataExisting()) {
                label = String.valueOf(win);
            } else {
                if (win > 0) {
                    label = win + "胜";
                }
            }
            return label;
        }

        public String getMiddleLabel() {
            String label = null;
            if (isAllDataExisting()) {
                label = String.valueOf(flat);
            } else {
                if (flat > 0) {
                    label = flat + "平";
                }
            }
            return label;
        }

        /**
         * The loss count is shown with the same "胜" suffix as the left label, which matches
         * getRightWinNum, since that also returns loss.
         */
        public String getRightLabel() {
            String label = null;
            if (isAllDataExisting()) {
                label = String.valueOf(loss);
            } else {
                if (loss > 0) {
                    label = loss + "胜";
                }
            }
            return label;
        }
    }

    /**
     * Groups recent results, the head-to-head record and match info in one object. Its
     * head-to-head field uses the nested TeamVsHistoryResult.
     */
    public static class MatchDetailLastestResult extends BaseDataPojo {
        public List<List<String>> latestResult;
        public TeamVsHistoryResult teamVsHistoryResult;
        public MatchInfo detailMatchInfo;
    }

    /**
     * Returns null when data or its share info is absent.
     */
    public String getShareIconUrl() {
        if (data != null && data.share != null) {
            return data.share.getPic();
        }
        return null;
    }
}
