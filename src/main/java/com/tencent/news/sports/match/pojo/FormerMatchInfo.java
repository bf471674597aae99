/*
 * Holds one schedule fixture in the older field format (teams, scores, period text, live IDs and
 * round data) and converts values between it and a MatchInfo. syncFromData and syncToData pair the
 * two objects by building competitionId:matchId and comparing it with MatchInfo's mid. They then
 * copy only non-empty values, each in one direction. The period crosses between the formats in two
 * steps: getOldPeriodFormat turns a numeric status into a Chinese label, and
 * getMatchStatusFromOldFormat maps any known English or Chinese label back to a number through the
 * isMatch* predicates.
 */
package com.tencent.news.sports.match.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class FormerMatchInfo implements Serializable {

    private static final long serialVersionUID = 4890773252444639229L;

    private static final String TAG = FormerMatchInfo.class.getSimpleName();

    /**
     * Chinese period labels that getOldPeriodFormat writes and that the parsing side also
     * recognises.
     */
    public static final String KEY_MATCHSTATE_NBAPREMATCH = "比赛前";
    public static final String KEY_MATCHSTATE_NBALIVE = "比赛中";
    public static final String KEY_MATCHSTATE_NBAEND = "已结束";
    public static final String KEY_MATCHSTATE_NBAPOSTPONED = "比赛延期";
    public static final String KEY_MATCHSTATE_NBAUNKNOWN = "未知";
    public static final String KEY_MATCHSTATE_NBAWILLBEGIN = "即将开始";
    public static final String KEY_MATCHSTATE_NBACANCEL = "比赛取消";

    /**
     * English period labels recognised by the isMatch* predicates; this class never produces them
     * itself.
     */
    public static final String KEY_MATCHSTATE_PREMATCH = "PreMatch";
    public static final String KEY_MATCHSTATE_FIRSTHALF = "FirstHalf";
    public static final String KEY_MATCHSTATE_HALFTIME = "HalfTime";
    public static final String KEY_MATCHSTATE_SECONDHALF = "SecondHalf";
    public static final String KEY_MATCHSTATE_FULLTIME = "FullTime";
    public static final String KEY_MATCHSTATE_POSTPONED = "Postponed";
    public static final String KEY_MATCHSTATE_EXTRAFIRSTHALF = "ExtraFirstHalf";
    public static final String KEY_MATCHSTATE_EXTRASECONDHALF = "ExtraSecondHalf";
    public static final String KEY_MATCHSTATE_SHOOTOUT = "ShootOut";

    // 联赛ID
    private String competitionId;
    // 联赛名称
    private String competitionName;
    // 赛事ID
    private String matchId;
    // 赛事mid(赛事ID和联赛ID组合，用:连接起来的字段)
    private String mid;
    // 赛事类型
    private String cateId;
    // 赛事分类图标地址
    private String cateLogo;
    // 主队ID
    private String homeId;
    // 主队名称
    private String homeName;
    // 主队球队徽章地址
    private String homeBadge;
    // 主队进球数
    private String homeGoal;
    private String whsupport;
    // 客队ID
    private String awayId;
    // 客队名称
    private String awayName;
    // 客队球队徽章地址
    private String awayBadge;
    // 客队进球数
    private String awayGoal;
    private String wasupport;
    // 比赛开始时间
    private String startTime;
    // 赛事状态
    private String period;
    // 赛事处于第几节(篮球)
    private String quarter;
    // 比赛时间
    private String quarterTime;
    // 比分直播数据源ID
    private String liveId;
    // 图文直播数据源ID
    private String liveIdPictureWord;
    // 比分直播状态
    private String liveIdStatus;
    // 图文直播状态
    private String liveIdPictureWordStatus;
    // 获取对应的新闻列表的 cid
    private String newsCid;
    // 赛事LOGO
    private String pic;
    // 赛事轮次类型
    protected String roundType;
    // 赛事轮次编号
    protected String roundNumber;
    // 赛事轮次名称
    protected String roundName;

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateLogo() {
        return cateLogo;
    }

    public void setCateLogo(String cateLogo) {
        this.cateLogo = cateLogo;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeBadge() {
        return homeBadge;
    }

    public void setHomeBadge(String homeBadge) {
        this.homeBadge = homeBadge;
    }

    public String getHomeGoal() {
        return homeGoal;
    }

    public void setHomeGoal(String homeGoal) {
        this.homeGoal = homeGoal;
    }

    public String getWhsupport() {
        return whsupport;
    }

    public void setWhsupport(String whsupport) {
        this.whsupport = whsupport;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwayBadge() {
        return awayBadge;
    }

    public void setAwayBadge(String awayBadge) {
        this.awayBadge = awayBadge;
    }

    public String getAwayGoal() {
        return awayGoal;
    }

    public void setAwayGoal(String awayGoal) {
        this.awayGoal = awayGoal;
    }

    public String getWasupport() {
        return wasupport;
    }

    public void setWasupport(String wasupport) {
        this.wasupport = wasupport;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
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

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveIdPictureWord() {
        return liveIdPictureWord;
    }

    public void setLiveIdPictureWord(String liveIdPictureWord) {
        this.liveIdPictureWord = liveIdPictureWord;
    }

    public String getLiveIdStatus() {
        return liveIdStatus;
    }

    public void setLiveIdStatus(String liveIdStatus) {
        this.liveIdStatus = liveIdStatus;
    }

    public String getLiveIdPictureWordStatus() {
        return liveIdPictureWordStatus;
    }

    public void setLiveIdPictureWordStatus(String liveIdPictureWordStatus) {
        this.liveIdPictureWordStatus = liveIdPictureWordStatus;
    }

    public String getNewsCid() {
        return newsCid;
    }

    public void setNewsCid(String newsCid) {
        this.newsCid = newsCid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    //将新接口中的 MatchInfo 的数据同步到赛程中，每个赛程里面的日程表中。
    public boolean syncFromData(MatchInfo matchInfo) {
        // Returns true only when matchInfo's mid equals competitionId:matchId. A null matchInfo or
        // an empty mid returns false and changes nothing.
        boolean isSynced = false;

        if (matchInfo != null) {
            if (!TextUtils.isEmpty(matchInfo.getMid())) {
                // The key is built from this object's own fields, not from its mid field. With
                // competitionId "100" and matchId "12" the key is "100:12", and a null part
                // becomes the text "null".
                String mid = competitionId + ":" + matchId;
                if (matchInfo.getMid().equals(mid)) {
                    // Empty incoming values are skipped, so a partial update cannot blank out
                    // scores or times already held here.
                    if (!TextUtils.isEmpty(matchInfo.getLeftGoal())) {
                        setHomeGoal(matchInfo.getLeftGoal());
                    }
                    if (!TextUtils.isEmpty(matchInfo.getRightGoal())) {
                        setAwayGoal(matchInfo.getRightGoal());
                    }
                    if (!TextUtils.isEmpty(matchInfo.getStartTime())) {
                        setStartTime(matchInfo.getStartTime());
                    }
                    // The period field is assigned directly. A status outside 0 to 5 stores an
                    // empty string.
                    if (matchInfo.getMatchPeriod() != MatchInfo.MATCH_INVALID_VALUE) {
                        period = getOldPeriodFormat(matchInfo);
                    }
                    if (!TextUtils.isEmpty(matchInfo.getQuarter())) {
                        setQuarter(matchInfo.getQuarter());
                    }
                    if (!TextUtils.isEmpty(matchInfo.getQuarterTime())) {
                        setQuarterTime(matchInfo.getQuarterTime());
                    }
                    // Reported as synced once the mids match, even if every incoming field was
                    // empty and nothing was copied.
                    isSynced = true;
                }
            }
        }

        return isSynced;
    }

    /**
     * A null matchInfo, -1 or any code outside 0 to 5 gives an empty string. Codes 3 and 4 both
     * give the postponed label, so the two cannot be told apart afterwards.
     */
    private String getOldPeriodFormat(MatchInfo matchInfo) {
        String period = "";

        if (matchInfo != null) {
            switch (matchInfo.getMatchPeriod()) {
                case -1:
                    // 未知
                    break;
                case 0:
                    // 未开始
                    period = KEY_MATCHSTATE_NBAPREMATCH;
                    break;
                case 1:
                    // 进行中
                    period = KEY_MATCHSTATE_NBALIVE;
                    break;
                case 2:
                    // 完场
                    period = KEY_MATCHSTATE_NBAEND;
                    break;
                case 3:
                    // 中断
                    period = KEY_MATCHSTATE_NBAPOSTPONED;
                    break;
                case 4:
                    // 延赛
                    period = KEY_MATCHSTATE_NBAPOSTPONED;
                    break;
                case 5:
                    // 取消
                    period = KEY_MATCHSTATE_NBACANCEL;
                    break;
            }
        }

        return period;
    }

    //将赛程中每个日程表中的里面的数据同步到新接口中的 MatchInfo 数据中。
    public boolean syncToData(MatchInfo matchInfo) {
        // Works like syncFromData, with the same mid check and return value, but copies from this
        // object into matchInfo.
        boolean isSynced = false;

        if (matchInfo != null) {
            if (!TextUtils.isEmpty(matchInfo.getMid())) {
                String mid = competitionId + ":" + matchId;
                if (matchInfo.getMid().equals(mid)) {
                    if (!TextUtils.isEmpty(homeGoal)) {
                        matchInfo.setLeftGoal(homeGoal);
                    }
                    if (!TextUtils.isEmpty(awayGoal)) {
                        matchInfo.setRightGoal(awayGoal);
                    }
                    if (!TextUtils.isEmpty(startTime)) {
                        matchInfo.setStartTime(startTime);
                    }
                    // The label is turned back into a number, and a result of -1 (unrecognised
                    // label) leaves matchInfo's period unchanged. Round-trip example: code 4
                    // became the postponed label, which parses back as 0 because isMatchPreStart
                    // lists that label; codes 0, 1, 2 and 5 return as themselves.
                    if (!TextUtils.isEmpty(period)) {
                        int oldMatchPeriod = getMatchStatusFromOldFormat(period);
                        if (oldMatchPeriod != -1) {
                            matchInfo.setMatchPeriod(oldMatchPeriod);
                        }
                    }
                    if (!TextUtils.isEmpty(quarter)) {
                        matchInfo.setQuarter(quarter);
                    }
                    if (!TextUtils.isEmpty(quarterTime)) {
                        matchInfo.setQuarterTime(quarterTime);
                    }
                    isSynced = true;
                }
            }
        }

        return isSynced;
    }

    public String toString() {
        // Team names that were never set print as "null", giving "null vs null".
        return homeName + " vs " + awayName;
    }

    /**
     * Returns -1 for null, empty or unrecognised text. The checks run in this order: in play gives
     * 1, ended gives 2, the cancel label gives 5, pre-start gives 0, postponed gives 3. Cancel is
     * tested before isMatchPreStart because that predicate also lists the cancel label, which
     * would otherwise give 0. For example "HalfTime" gives 1, "FullTime" gives 2 and "PreMatch"
     * gives 0.
     */
    public static int getMatchStatusFromOldFormat(String oldMatchPeriodFormat) {
        int matchStatus = -1;

        if (!TextUtils.isEmpty(oldMatchPeriodFormat)) {
            if (isMatchLiving(oldMatchPeriodFormat)) {
                matchStatus = 1;
            } else if (isMatchEnd(oldMatchPeriodFormat)) {
                matchStatus = 2;
            } else if (KEY_MATCHSTATE_NBACANCEL.equals(oldMatchPeriodFormat)) {
                matchStatus = 5;
            } else if (isMatchPreStart(oldMatchPeriodFormat)) {
                matchStatus = 0;
            } else if (isMatchPostponed(oldMatchPeriodFormat)) {
                matchStatus = 3;
            }
        }

        return matchStatus;
    }

    /**
     * Accepts both the English full-time label and the Chinese ended label.
     */
    public static boolean isMatchEnd(String oldMatchPeriodFormat) {
        return KEY_MATCHSTATE_FULLTIME.equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_NBAEND.equals(oldMatchPeriodFormat);
    }

    public static boolean isMatchPostponed(String oldMatchPeriodFormat) {
        return KEY_MATCHSTATE_NBACANCEL.equals(oldMatchPeriodFormat);
    }

    /**
     * Accepts the English half, half-time, extra-time and shootout labels, plus the listed Chinese
     * in-play labels. A null argument returns false.
     */
    public static boolean isMatchLiving(String oldMatchPeriodFormat) {
        return oldMatchPeriodFormat != null &&
                (KEY_MATCHSTATE_FIRSTHALF.equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_HALFTIME.equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_SECONDHALF.equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_EXTRAFIRSTHALF.equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_EXTRASECONDHALF.equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_SHOOTOUT.equals(oldMatchPeriodFormat)
                        || "上半场".equals(oldMatchPeriodFormat)
                        || "中场".equals(oldMatchPeriodFormat)
                        || "下半场".equals(oldMatchPeriodFormat)
                        || "加时上".equals(oldMatchPeriodFormat)
                        || "加时下".equals(oldMatchPeriodFormat)
                        || "点球".equals(oldMatchPeriodFormat)
                        || "比赛中".equals(oldMatchPeriodFormat)
                        || KEY_MATCHSTATE_NBALIVE.equals(oldMatchPeriodFormat));
    }

    /**
     * A broad pre-start set: besides the not-started labels it includes postponed, cancelled and
     * unknown labels. getMatchStatusFromOldFormat therefore maps those to 0 unless an earlier
     * check has already matched them.
     */
    public static boolean isMatchPreStart(String oldMatchPeriodFormat) {
        return KEY_MATCHSTATE_PREMATCH.equals(oldMatchPeriodFormat)
                || "未开始".equals(oldMatchPeriodFormat)
                || "延期".equals(oldMatchPeriodFormat)
                || "取消".equals(oldMatchPeriodFormat)
                || "未知".equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_NBAPREMATCH.equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_NBAWILLBEGIN.equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_POSTPONED.equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_NBACANCEL.equals(oldMatchPeriodFormat)
                || KEY_MATCHSTATE_NBAPOSTPONED.equals(oldMatchPeriodFormat)
                || "preMatch".equals(oldMatchPeriodFormat);
    }
}
