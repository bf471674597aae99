/*
 * Holds one match as delivered by the data layer: team names, ids and badges, scores kept as
 * strings, and integer codes for the match phase, live phase, live type and sport type. The
 * is-predicates turn those codes and the string flags isShootOut, winner and goUp into booleans.
 * Several getters build display text out of more than one field. Every integer code starts at
 * MATCH_INVALID_VALUE (-1), so all phase and live predicates return false until data sets them.
 * syncFromData merges another instance into this one through the ObjectSyncer of the MatchInfoPool
 * singleton, and matchInfoVersion carries that syncer's IgnoreSync marker.
 */
package com.tencent.news.sports.match.pojo;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.toolbox.ObjectSyncer;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 比赛信息实体
 */
public class MatchInfo implements Serializable, ObjectSyncer.Syncable {
    
    /**
     * goUp is compared with these two values by exact, case-sensitive string equality in
     * isLeftGoUp and isRightGoUp.
     */
    private static final String RIGHT_GO_UP = "right";
    private static final String LEFT_GO_UP = "left";
    
    /** 比赛状态 - 未开始 */
    public static final int MATCH_PERIOD_PRESTART = 0;
    /** 比赛状态 - 进行中 */
    public static final int MATCH_PERIOD_ONGOING = 1;
    /** 比赛状态 - 完场 */
    public static final int MATCH_PERIOD_FINISHED = 2;
    /** 比赛状态 - 赛前延期 */
    public static final int MATCH_PERIOD_POSTPONED_PRE_MATCH = 3;
    /** 比赛状态 - 赛中延期 */
    public static final int MATCH_PERIOD_POSTPONED_IN_MATCH = 4;
    /** 比赛状态 - 取消 */
    public static final int MATCH_PERIOD_CANCEL = 5;
    
    /** 直播状态 - 未开始 */
    public static final int LIVE_PERIOD_PRESTART = 0;
    /** 直播状态 - 进行中 */
    public static final int LIVE_PERIOD_ONGOING = 1;
    /** 直播状态 - 已结束 */
    public static final int LIVE_PERIOD_FINISHED = 2;
    
    /** 直播类型 - 图文 */
    public static final int LIVE_TYPE_PIC_WORD = 1;
    /** 直播类型 - 音频 */
    public static final int LIVE_TYPE_AUDIO = 2;
    /** 直播类型 - 视频 */
    public static final int LIVE_TYPE_VIDEO = 3;
    /** 直播类型 - 无 */
    public static final int LIVE_TYPE_NONE = 0;
    /** 直播类型 - 集锦 */
    public static final int LIVE_TYPE_COLLECTION = 4;
    
    /** 无效value 默认的 */
    public static final int MATCH_INVALID_VALUE = -1;
    
    /** 比赛类型 - 足球 */
    public static final int MATCH_TYPE_FOOTBALL = 1;
    /** 比赛类型 - 篮球 */
    public static final int MATCH_TYPE_BASKETBALL = 2;
    /** 比赛类型 - 综合 */
    public static final int MATCH_TYPE_GENERAL = 3;
    /** 比赛类型 - 非VS类型 */
    public static final int MATCH_TYPE_NON_VS = 4;
    
    /**
     * Fixed so that serialized instances still read back after compatible field changes; changing
     * it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 3070405177304671867L;
    
    /**
     * Kept as text. getVersionString turns null into an empty string, and getVersionLong parses
     * the same value with NumberUtils.optLong.
     */
    @ObjectSyncer.IgnoreSync
    public String matchInfoVersion;
    
    public String mid;
    
    /** 比赛状态描述 */
    private String matchDesc;
    /** 比赛短状态描述 */
    private String shortMatchDesc;
    
    /** 开赛时间 */
    public String startTime;
    
    // 左边队名, 左边队的 id，徽标
    public String leftName, leftId, leftBadge;
    public String lTeamUrl;
    // 右边队名, 右边队的 id，徽标
    public String rightName, rightId, rightBadge;
    public String rTeamUrl;
    public String logo;
    
    /** 左边队进球 */
    private String leftScore;
    /** 右边队进球 */
    private String rightScore;
    /** 左边队进球 - 取值根据是否点球决定 */
    private String leftGoal;
    /** 右边队进球 - 取值根据是否点球决定  */
    private String rightGoal;
    //区分常规时间和附加时间的进球
    /** 左边队的常规时间进球  */
    private String homeNormalGoal;
    /** 左边队的点球得分 */
    private String homeShootOutGoal;
    /** 右边队的常规时间进球 */
    private String awayNormalGoal;
    /** 右边队的点球得分 */
    private String awayShootOutGoal;
    /** 点球描述 */
    private String shootOutDesc;
    /** 进球方向，取值 "left" 或 "right" */
    private String goUp;
    
    /** 比赛阶段(0– 赛前, 1– 进行中, 2– 已结束, 3- 赛前延期, 4- 赛中延期, 5- 停止) */
    public int matchPeriod = MATCH_INVALID_VALUE;
    /** 比赛类型（1– 足球, 2– 篮球, 3– 综合, 4– 非VS类型） */
    public int matchType = MATCH_INVALID_VALUE;
    /** 单场(比赛)直播状态(0—未开始,1—进行中,2—已结束) */
    public int livePeriod = MATCH_INVALID_VALUE;
    /** 单场直播类型(0-无，1-图文，2-音频，3-视频, 4-集锦) */
    public int liveType = MATCH_INVALID_VALUE;
    /** 当前在线人数 */
    public int onlineCnt = MATCH_INVALID_VALUE;
    /** 单场分组 */
    public String groupName;
    /** 当前进行中比赛的节/段，如第四节 */
    public String quarter;
    /** 当前进行中比赛的时间，如"12:00" */
    public String quarterTime;
    /** 点球决胜负，取值：1--代表点球*/
    private String isShootOut;
    /**
     *  比赛胜负：0--左侧胜，1--平局，2--右侧胜
     */
    public String winner;
    /** 比赛标题 */
    public String title;
    
    /** 相关具体分享Item */
    private Item roseShareItem;
    
    /**
     * These four getters turn a null raw goal into an empty string. getLeftGoal and getRightGoal
     * read the same fields without that guard, so they can return null.
     */
    public String getHomeNormalGoal() {
        return homeNormalGoal == null ? "" : homeNormalGoal;
    }
    
    public String getHomeShootOutGoal() {
        return homeShootOutGoal == null ? "" : homeShootOutGoal;
    }
    public String getAwayNormalGoal() {
        return awayNormalGoal == null ? "" : awayNormalGoal;
    }

    public String getAwayShootOutGoal() {
        return awayShootOutGoal == null ? "" : awayShootOutGoal;
    }

    /**
     * 获取节或段和时间字符串
     * 
     * @return String
     */
    public String getDetailQuarterTime() {
        // Joins whichever of quarter and quarterTime are non-empty with one space. "第四节" with
        // "12:00" gives "第四节 12:00", and "12:00" alone gives "12:00". When both are empty it
        // returns the fixed text "进行中".
        if (!TextUtils.isEmpty(quarter) && !TextUtils.isEmpty(quarterTime)) {
            return quarter + " " + quarterTime;
        } else if (!TextUtils.isEmpty(quarter)) {
            return quarter;
        } else if (!TextUtils.isEmpty(quarterTime)) {
            return quarterTime;
        } else {
            return "进行中";
        }
    }

    public String getLeftGoal() {
        // In a shootout the value comes from homeNormalGoal, which setLeftGoal never writes;
        // otherwise it is leftGoal. The raw field is returned, so a null passes through unchanged.
        if (isShootOut()) {
            return homeNormalGoal;
        } else {
            return leftGoal;
        }
    }
    
    public String getRightGoal() {
        // Mirrors getLeftGoal: awayNormalGoal during a shootout, otherwise rightGoal, with a
        // possible null returned as-is.
        if (isShootOut()) {
            return awayNormalGoal;
        } else {
            return rightGoal;
        }
    }

    public void setLeftGoal(String leftGoal) {
        this.leftGoal = leftGoal;
    }

    public void setRightGoal(String rightGoal) {
        this.rightGoal = rightGoal;
    }

    /**
     * 点球决胜负，取值：
     * 1--代表点球
     *
     * @return boolean true--代表点球
     */
    public boolean isShootOut() {
        // Only the exact string "1" counts. TextUtils.equals accepts null, so a null, empty or
        // other value simply yields false.
        return TextUtils.equals("1", isShootOut);
    }

    /**
     * 比赛胜负:
     *
     * 0--左侧胜
     * 1--平局
     * 2--右侧胜
     *
     * @return boolean true--代表右侧胜
     * */
    public boolean isRightTeamWin() {
        // winner codes are "0" for a left win, "1" for a draw and "2" for a right win. Calling
        // equals on the literal keeps a null winner false in all three checks instead of throwing.
        return "2".equals(winner);
    }
    public boolean isTwoTeamFlat() {
        return "1".equals(winner);
    }
    public boolean isLeftTeamWin() {
        return "0".equals(winner);
    }
    public String getMid() {
        return mid;
    }
    
    /**
     * 判断进球方向是否为左侧
     * 
     * @return boolean goUp 是否为 "left"
     */
    public boolean isLeftGoUp() {
        // Any goUp other than "left" or "right", including null, makes both isLeftGoUp and
        // isRightGoUp false.
        return TextUtils.equals(goUp, LEFT_GO_UP);
    }
    
    public boolean isRightGoUp() {
        return TextUtils.equals(goUp, RIGHT_GO_UP);
    }
    public String getLeftId() {
        return leftId;
    }
    public String getLeftName() {
        return leftName;
    }
    
    public String getLeftScore() {
        return leftScore;
    }

    /**
     * 取得主队名字和进球数
     * 
     * @return 主队名字和进球数(如: 斯洛文尼亚(1))
     */
    public String getLeftNameScore() {
        // Appends the name, then the score in parentheses, skipping each empty part. An empty name
        // with score "2" gives "(2)", and both empty give "".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(leftName)) {
            stringBuilder.append(leftName);
        }
        if (!TextUtils.isEmpty(leftScore)) {
            stringBuilder.append("(");
            stringBuilder.append(leftScore);
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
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
    public String getRightScore() {
        return rightScore;
    }
    public String getMatchDesc() {
        return matchDesc;
    }
    
    /**
     * 取得客队名字和进球数
     * 
     * @return 客队名字和进球数(如: 斯洛文尼亚(1))
     */
    public String getRightNameScore() {
        // Same rules as getLeftNameScore, applied to rightName and rightScore.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(rightName)) {
            stringBuilder.append(rightName);
        }
        if (!TextUtils.isEmpty(rightScore)) {
            stringBuilder.append("(");
            stringBuilder.append(rightScore);
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }
    public String getRightBadge() {
        return rightBadge;
    }
    public String getStartTime() {
        return startTime;
    }
    public String getTitle() {
        return title;
    }
    public String getLogo() {
        return logo;
    }
    
    public boolean isMatchFinished() {
        return matchPeriod == MATCH_PERIOD_FINISHED;
    }

    public boolean isMatchScoreOnGoing() {
        // True for ongoing (1) and for in-match postponement (4). Pre-match postponement (3) is
        // excluded, whereas isMatchPostponed covers both 3 and 4.
        return matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH || matchPeriod == MATCH_PERIOD_ONGOING;
    }

    public boolean isMatchOngoing() {
        return matchPeriod == MATCH_PERIOD_ONGOING;
    }

    public boolean isMatchPostponedPreStart() {
        return matchPeriod == MATCH_PERIOD_POSTPONED_PRE_MATCH;
    }

    public boolean isMatchPostponed() {
        return matchPeriod == MATCH_PERIOD_POSTPONED_IN_MATCH || matchPeriod == MATCH_PERIOD_POSTPONED_PRE_MATCH;
    }

    public boolean isMatchPreStart() {
        return matchPeriod == MATCH_PERIOD_PRESTART;
    }
    
    public boolean isMatchPreStartOrPostponedPreStart() {
        // True for phase 0 or phase 3. The unset -1 matches neither.
        return isMatchPreStart() || isMatchPostponedPreStart();
    }
    
    public boolean isMatchCancelled() {
        return matchPeriod == MATCH_PERIOD_CANCEL;
    }

    public boolean isLiveFinished() {
        return livePeriod == LIVE_PERIOD_FINISHED;
    }
    
    public boolean isLiveOngoing() {
        return livePeriod == LIVE_PERIOD_ONGOING;
    }
    
    // 直播没有延期或者取消的状态
    public boolean isLivePreStart() {
        return livePeriod == LIVE_PERIOD_PRESTART;
    }
    
    public boolean isVideoLiveType() {
        return liveType == LIVE_TYPE_VIDEO;
    }

    /**
     * @return 该比赛是否是图文直播
     */
    public boolean isPicWordLiveType() {
        return getLiveType() == LIVE_TYPE_PIC_WORD;
    }
    
    public boolean isMatchOngoingBasedOnLivePeriod() {
        // Uses the live-adjusted phase, so an ongoing live stream makes this true even while
        // matchPeriod is still 0.
        return getMatchPeriodBasedOnLivePeriod() == MATCH_PERIOD_ONGOING;
    }
    
    public boolean isFootballMatch() {
        return getMatchType() == MATCH_TYPE_FOOTBALL;
    }
    
    public boolean isBasketballMatch() {
        return getMatchType() == MATCH_TYPE_BASKETBALL;
    }

    /**
     * 取值：0— 赛前, 1— 进行中, 2— 已结束, 3- 赛前延期, 4- 赛中延期, 5- 停止
     * @return int 比赛状态
     */
    public int getMatchPeriod() {
        return matchPeriod;
    }
    
    public void setMatchPeriod(int matchPeriod) {
        this.matchPeriod = matchPeriod;
    }
    
    public int getLivePeriod() {
        return livePeriod;
    }
    public int getMatchType() {
        return matchType;
    }
    public String getQuarter() {
        return quarter;
    }
    public String getQuarterTime() {
        return quarterTime;
    }
    
    /**
     * 获取直播类型
     * 
     * @return live type
     */
    public int getLiveType() {
        return liveType;
    }
    
    /**
     * 获取分享的具体内容
     * 
     * @return Item
     */
    public Item getRoseShareItem() {
        return roseShareItem;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }
    
    public void setQuarterTime(String quarterTime) {
        this.quarterTime = quarterTime;
    }

    public boolean isVsMatch() {
        // Every type code except 4 counts as VS, including the unset default -1.
        return matchType != MATCH_TYPE_NON_VS;
    }
    
    /**
     * 取得比赛阶段类型,直播进行中时视为比赛进行中
     * 
     * @return 比赛阶段(0– 赛前, 1– 进行中, 2– 已结束)
     */
    public int getMatchPeriodBasedOnLivePeriod() {
        // The live phase overrides the match phase only while the live is ongoing. matchPeriod 0
        // with livePeriod 1 gives 1, while livePeriod 2 leaves matchPeriod as it is.
        if (isLiveOngoing()) {
            return MATCH_PERIOD_ONGOING;
        }
        return matchPeriod;
    }
    
    public long getVersionLong() {
        return NumberUtils.optLong(matchInfoVersion);
    }
    
    public String getVersionString() {
        return matchInfoVersion == null ? "" : matchInfoVersion;
    }

    /**
     * 比赛详情页url
     *
     * @return String
     */
    public String getMatchDetailUrl() {
        return matchDetailUrl;
    }

    private String matchDetailUrl;

    /**
     * 获取比赛的短状态
     * @return 比赛短状态字符串信息
     */
    public String getShortMatchDesc() {
        return shortMatchDesc;
    }

    /**
     * 获取比赛标题 例如曼城 VS 纽卡斯尔
     * @return 比赛的标题
     */
    public String getMatchTitle() {
        // Only type 4 uses the stored title. Every other code, including -1, joins getLeftName and
        // getRightName around " VS ".
        if (getMatchType() == MATCH_TYPE_NON_VS) {
            return title;
        } else {
            return getLeftName() + " VS " + getRightName();
        }
    }

    @Override
    public String toString() {
        // Includes ids, names, badges, goals, descriptions and phases, but not leftScore,
        // rightScore, matchType or liveType. The super part is Object's default
        // class-name-and-hash text, since MatchInfo extends no other class.
        return "MatchInfo [mid=" + mid
                + ", leftId=" + leftId
                + ", leftName=" + leftName
                + ", leftBadge=" + leftBadge
                + ", leftGoal=" + leftGoal
                + ", rightId=" + rightId
                + ", rightName=" + rightName
                + ", rightBadge=" + rightBadge
                + ", rightGoal=" + rightGoal
                + ", matchDesc=" + matchDesc
                + ", startTime=" + startTime
                + ", title=" + title
                + ", logo=" + logo
                + ", matchPeriod=" + matchPeriod
                + ", livePeriod=" + livePeriod
                + ", quarter=" + quarter
                + ", quarterTime=" + quarterTime
                + "]," + " super: " + super.toString();
    }

    public boolean syncFromData(MatchInfo data) {
        // Passes data and this instance, in that order, to the ObjectSyncer held by the
        // MatchInfoPool singleton, and returns that call's boolean result unchanged.
        return MatchInfoPool.getInstance().getObjectSyncer().syncObject(data, this);
    }
    
}
