/*
 * Models one match as the app sees it: the two sides and their scores, a start time and title, and
 * separate integer codes for match type, match progress, live type and live progress. The period
 * and type fields start at -1, so every state predicate returns false until a real code is stored.
 * The predicates compare those codes with the constants declared here; some codes count toward
 * more than one state. The remaining methods build display text from the names, scores and quarter
 * fields and fall back to defaults when values are empty. The class serializes through
 * Serializable and plugs into ObjectSyncer as a Syncable.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.ObjectSyncer;

import java.io.Serializable;

public class MatchInfo implements ObjectSyncer.Syncable, Serializable {

    /**
     * Changing this value makes streams written with the old value fail to deserialize into this
     * class.
     */
    private static final long serialVersionUID = 3070405177304671867L;

    /**
     * Values stored in matchType. Only MATCH_TYPE_NON_VS changes behaviour here: getMatchTitle and
     * isVsMatch branch on it.
     */
    public static final int MATCH_TYPE_FOOTBALL = 1; // 足球比赛
    public static final int MATCH_TYPE_BASKETBALL = 2; // 篮球比赛
    public static final int MATCH_TYPE_GENERAL = 3; // 综合比赛
    public static final int MATCH_TYPE_NON_VS = 4; // 非对阵类比赛

    /**
     * 直播类型
     */
    public static final int LIVE_TYPE_NONE = 0; // none
    public static final int LIVE_TYPE_PIC_WORD = 1; // 图文-live
    public static final int LIVE_TYPE_AUDIO = 2; // 音频-live
    public static final int LIVE_TYPE_VIDEO = 3; // 视频-live
    public static final int LIVE_TYPE_COLLECTION = 4; // 集锦

    // 直播进度
    public static final int LIVE_PERIOD_PRESTART = 0; // 未开赛
    public static final int LIVE_PERIOD_ONGOING = 1; // 进行中
    public static final int LIVE_PERIOD_FINISHED = 2; // 已结束

    /**
     * Values stored in matchPeriod. Postponed-in-match (4) satisfies isMatchPreStart,
     * isMatchPostponed and isMatchScoreOnGoing all at once.
     */
    public static final int MATCH_PERIOD_PRESTART = 0; // 未开赛
    public static final int MATCH_PERIOD_ONGOING = 1; // 进行中
    public static final int MATCH_PERIOD_FINISHED = 2; // 已结束
    public static final int MATCH_PERIOD_POSTPONED_PRE_MATCH = 3; // 延期 (未原定时间开始)
    public static final int MATCH_PERIOD_POSTPONED_IN_MATCH = 4; // 推迟  (开赛后暂停, 之后, 再赛)
    public static final int MATCH_PERIOD_CANCEL = 5; // 取消
    /**
     * Default for every int status field, so a freshly built object matches none of the period or
     * type constants.
     */
    public static final int MATCH_INVALID_VALUE = -1; // 无效值

    /**
     * 比赛id
     */
    public String mid;
    public String leftId;
    public String leftName;
    public String leftBadge;
    public String leftGoal;
    public String isLeftTeamAble;
    public String rightId;
    public String rightName;
    public String rightBadge;
    public String rightGoal;
    public String isRightTeamAble;
    public String matchDesc;
    public String startTime;
    public String title;
    public String logo;
    public int matchPeriod = MATCH_INVALID_VALUE; // 比赛进度
    /**
     * 比赛类型 : 足球1, 篮球2, 综合3
     */
    public int matchType = MATCH_INVALID_VALUE;
    /**
     * 直播进度
     */
    public int livePeriod = MATCH_INVALID_VALUE;
    /**
     * 直播类型
     */
    public int liveType = MATCH_INVALID_VALUE;
    /**在线人数*/
    public int onlineCnt = MATCH_INVALID_VALUE;

    public String quarter; // 表示第几节，通常是篮球用

    public String quarterTime; // 小节时间

    public String matchPic;
    public String vsPic;
    public String lTeamUrl;
    public String rTeamUrl;
    //0，1，2 多种模式下, 使用一个字段
    public String winner;
    
    //    0表示左胜 1表示中间|平局 2表示右胜
    public boolean isLeftTeamWin() {
        // The constant comes first in equals, so a null winner yields false without a null check.
        return "0".equals(winner);
    }
    
    public boolean isTwoTeamFlat() {
        return "1".equals(winner);
    }

    public boolean isRightTeamWin() {
        return "2".equals(winner);
    }
    public MatchInfo() {
    }

    /**
     * 直播未开始
     */
    public boolean isLivePreStart() {
        return livePeriod == LIVE_PERIOD_PRESTART;
    }

    /**
     * 直播进行中
     */
    public boolean isLiveOngoing() {
        return livePeriod == LIVE_PERIOD_ONGOING;
    }

    /**
     * 直播已结束
     */
    public boolean isLiveFinished() {
        return livePeriod == LIVE_PERIOD_FINISHED;
    }

    /**
     * 比赛未开始, 或开赛后推迟
     */
    public boolean isMatchPreStart() {
        // Counts a match that was suspended after kickoff (4) as not yet started. A match
        // postponed before kickoff (3) does not count.
        return (matchPeriod == MATCH_PERIOD_PRESTART) ||
                (matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH);
    }

    /**
     * 比赛进行中
     */
    public boolean isMatchOngoing() {
        return matchPeriod == MATCH_PERIOD_ONGOING;
    }

    /**
     * 比赛已完成
     */
    public boolean isMatchFinished() {
        return matchPeriod == MATCH_PERIOD_FINISHED;
    }

    /**
     * 比赛延期或推迟
     */
    public boolean isMatchPostponed() {
        // Covers both postponement codes, 3 and 4, so code 4 also passes isMatchPreStart.
        return (matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH) || (matchPeriod == MATCH_PERIOD_POSTPONED_PRE_MATCH);
    }

    /**
     * 比赛取消
     */
    public boolean isMatchCancelled() {
        return (matchPeriod == MATCH_PERIOD_CANCEL);
    }

    public String getLeftGoal() {
        return leftGoal;
    }

    public void setLeftGoal(String leftGoal) {
        this.leftGoal = leftGoal;
    }

    public String getRightGoal() {
        return rightGoal;
    }

    public void setRightGoal(String rightGoal) {
        this.rightGoal = rightGoal;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLeftId() {
        return leftId;
    }

    public String getLeftName() {
        return leftName;
    }

    public String getLeftBadge() {
        return leftBadge;
    }

    public String getRightId() {
        return rightId;
    }

    public String getRightName() {
        return rightName;
    }

    public String getRightBadge() {
        return rightBadge;
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public int getMatchPeriod() {
        return matchPeriod;
    }

    public void setMatchPeriod(int matchPeriod) {
        this.matchPeriod = matchPeriod;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getLivePeriod() {
        return livePeriod;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getQuarterTime() {
        return quarterTime;
    }

    public void setQuarterTime(String quarterTime) {
        this.quarterTime = quarterTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getMatchTitle() {
        // For a non-versus match the stored title is shown. Otherwise the two names are joined,
        // for example "Home" and "Away" give "Home VS Away"; a null name appears as "null" through
        // string concatenation.
        return (getMatchType() == MatchInfo.MATCH_TYPE_NON_VS) ? title : getLeftName() + " VS " + getRightName();
    }

    public boolean isVsMatch() {
        // A matchType still at -1 counts as a versus match, because only code 4 is excluded.
        return matchType != MATCH_TYPE_NON_VS;
    }

    @Override
    public String toString() {
        // Prints only part of the state: matchType, liveType, onlineCnt, winner, the picture and
        // URL fields, and leftScore/rightScore are left out.
        return "MatchInfo [mid=" + mid + ", leftId=" + leftId + ", leftName=" + leftName + ", leftBadge=" + leftBadge
                + ", leftGoal=" + leftGoal + ", isLeftTeamAble=" + isLeftTeamAble + ", rightId=" + rightId
                + ", rightName=" + rightName + ", rightBadge=" + rightBadge + ", rightGoal=" + rightGoal
                + ", isRightTeamAble=" + isRightTeamAble + ", matchDesc=" + matchDesc + ", startTime=" + startTime
                + ", title=" + title + ", logo=" + logo + ", matchPeriod=" + matchPeriod + ", livePeriod=" + livePeriod
                + ", quarter=" + quarter + ", quarterTime=" + quarterTime + "], super: "
                + super.toString();
    }
    
    /**
     * 比赛进行中或开赛后推迟时, 需要显示比分
     */
    public boolean isMatchScoreOnGoing() {
        // Score display applies while the match is running (1) or suspended after kickoff (4).
        // Before kickoff, after the end, or when cancelled, this returns false.
        return (matchPeriod == MatchInfo.MATCH_PERIOD_POSTPONED_IN_MATCH) || (matchPeriod == MatchInfo.MATCH_PERIOD_ONGOING);
    }
    
    /**
     * 返回格式为：名称(比分)
     */
    public String getLeftNameScore() {
        // Uses leftScore, not leftGoal. Name "Home" with score "2" gives "Home(2)"; an empty name
        // with "2" gives "(2)"; both empty give "".
        StringBuilder leftNameScore = new StringBuilder();
        if (!TextUtils.isEmpty(leftName)) {
            leftNameScore.append(leftName);
        }
        if (!TextUtils.isEmpty(leftScore)) {
            leftNameScore.append("(");
            leftNameScore.append(leftScore);
            leftNameScore.append(")");
        }
        return leftNameScore.toString();
    }
    
    /**
     * 返回格式为：名称(比分)
     */
    public String getRightNameScore() {
        // Mirrors getLeftNameScore for the right side, reading rightName and rightScore.
        final StringBuilder rightNameScore = new StringBuilder();
        if (!TextUtils.isEmpty(rightName)) {
            rightNameScore.append(rightName);
        }
        if (!TextUtils.isEmpty(rightScore)) {
            rightNameScore.append("(");
            rightNameScore.append(rightScore);
            rightNameScore.append(")");
        }
        return rightNameScore.toString();
        
    }

    /**
     * 返回节次和时间， 如果都为空， 则返回"进行中”
     * @return
     */
    public String getDetailQuarterTime() {
        final String detailTime;
        // Quarter "3" with time "05:00" gives "3 05:00". If only one is present, that one is
        // returned alone; if both are empty, the fixed in-progress label is returned.
        if (!TextUtils.isEmpty(quarter) && !TextUtils.isEmpty(quarterTime)) {
            detailTime = quarter + " " + quarterTime;
        } else if (!TextUtils.isEmpty(quarter)) {
            detailTime = quarter;
        } else if (!TextUtils.isEmpty(quarterTime)) {
            detailTime = quarterTime;
        } else {
            detailTime =  "进行中";
        }
        return detailTime;
    }
    
    /**
     * liveperiod无法覆盖一场比赛的所有状态，通过matchPeriod补足liveperiod
     * @return
     */
    public int getMatchPeriodBasedOnLivePeriod() {
        final int period;
        // Live progress takes priority only when it says ongoing. For example, livePeriod 1 with
        // matchPeriod 0 returns 1, while livePeriod 2 with matchPeriod 5 returns 5.
        if (livePeriod == LIVE_PERIOD_ONGOING) {
            period = MatchInfo.MATCH_PERIOD_ONGOING;
        } else {
            period = matchPeriod;
        }
        return period;
    }
    
    /**
     * Score strings read by getLeftNameScore/getRightNameScore. They are separate from
     * leftGoal/rightGoal, which only have getters and setters.
     */
    public String leftScore;
    
    public String rightScore;
    
    
    
}
