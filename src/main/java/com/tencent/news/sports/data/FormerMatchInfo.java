/*
 * Holds one match's details as strings and keeps several copies of the same match in step.
 * cloneFrom makes a full copy, and syncFromData(FormerMatchInfo) merges fresh values from another
 * instance with the same competitionId and matchId. The MatchInfo overloads move score, time,
 * period and quarter data to and from a MatchInfo whose mid equals competitionId + ":" + matchId.
 * Period is kept here as a text label, so reading from MatchInfo turns its numeric period into a
 * label through getOldPeriodFormat, and writing back turns the label into a number through
 * SportsUtils.parseMatchPeriod. Most sync steps skip empty values, so a partial update keeps data
 * already known.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

import java.io.Serializable;

public class FormerMatchInfo implements Serializable {

  /**
   * Fixed so that serialized instances stay readable while the class changes; changing it makes
   * earlier serialized data fail to load.
   */
  private static final long serialVersionUID = 4890773252444639229L;
  private static final String TAG = FormerMatchInfo.class.getSimpleName();

  // 赛事ID
  private String competitionId;
  // 赛事名
  private String competitionName;
  // 场次ID
  private String matchId;
  // 场次唯一ID
  private String mid;
  // 赛事分类
  private String cateId;
  private String cateLogo;

  // 主队ID
  private String homeId;
  // 主队名称
  private String homeName;
  // 主队队标
  private String homeBadge;
  // 主进球
  private String homeGoal;

  // 客队ID
  private String awayId;
  // 客队名称
  private String awayName;
  // 客队队标
  private String awayBadge;
  // 客进球
  private String awayGoal;

  // 赛事开始的时间
  private String startTime;
  // 比赛阶段
  private String period;
  // 比赛节数、局数等 String
  private String quarter;
  // 比赛节时间
  private String quarterTime;

  // 文字直播id
  private String liveId;
  // 图文直播id
  private String liveIdPictureWord;
  // 文字直播id 状态
  private String liveIdStatus;
  // 图文直播id 状态
  private String liveIdPictureWordStatus;

  // 赛事资讯ID
  private String newsCid;
  private String pic;

  // 客队支持的数量
  private String wasupport;
  // 主队支持的数量
  private String whsupport;

  // ------------------------用于轮次展示------------------------
  protected String roundType;
  protected String roundNumber;
  protected String roundName;

  /**
   * Copies each field through its setter into a new instance, so src must not be null. The strings
   * are shared but immutable, so later changes to the copy do not affect src.
   */
  public static FormerMatchInfo cloneFrom(FormerMatchInfo src) {
    FormerMatchInfo dest = new FormerMatchInfo();
    dest.setCompetitionId(src.getCompetitionId());
    dest.setCompetitionName(src.getCompetitionName());
    dest.setMatchId(src.getMatchId());
    dest.setMid(src.getMid());
    dest.setCateId(src.getCateId());
    dest.setCateLogo(src.getCateLogo());
    // team 1
    dest.setHomeId(src.getHomeId());
    dest.setHomeName(src.getHomeName());
    dest.setHomeBadge(src.getHomeBadge());
    dest.setHomeGoal(src.getHomeGoal());
    dest.setWhsupport(src.getWhsupport());
    // team 2
    dest.setAwayId(src.getAwayId());
    dest.setAwayName(src.getAwayName());
    dest.setAwayBadge(src.getAwayBadge());
    dest.setAwayGoal(src.getAwayGoal());
    dest.setWasupport(src.getWasupport());
    // match time
    dest.setStartTime(src.getStartTime());
    dest.setPeriod(src.getPeriod());
    dest.setQuarter(src.getQuarter());
    dest.setQuarterTime(src.getQuarterTime());
    // live ID
    dest.setLiveId(src.getLiveId());
    dest.setLiveIdStatus(src.getLiveIdStatus());
    dest.setLiveIdPictureWord(src.getLiveIdPictureWord());
    dest.setLiveIdPictureWordStatus(src.getLiveIdPictureWordStatus());

    dest.setNewsCid(src.getNewsCid());
    dest.setPic(src.getPic());
    // update round info
    dest.setRoundType(src.getRoundType());
    dest.setRoundNumber(src.getRoundNumber());
    dest.setRoundName(src.getRoundName());
    return dest;
  }

  /**
   * Parses a support count, giving -1 for null, empty or unparseable text and logging the parse
   * failure. A missing count therefore ranks below any real one: "" and "abc" both give -1, while
   * "42" gives 42.
   */
  private static int toInt(String supportStr) {
    int iSupport = -1;
    if (!TextUtils.isEmpty(supportStr)) {
      try {
        iSupport = Integer.parseInt(supportStr);
      } catch (Exception ex) {
        SportsLogger.e(TAG, "exception: " + ex);
      }
    }
    return iSupport;
  }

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

  /**
   * 将其它对象里面的动态数据设置到当前对象中。
   * @param data 其它对象，动态数据的提供方。
   * @return 是否执行了设置操作。
   */
  public boolean syncFromData(FormerMatchInfo data) {
    boolean result = false;
    // Merges only when both sides are the same match: this object's competitionId and matchId must
    // be non-empty and equal to data's, and merging an object into itself is skipped. The result
    // is true whenever the ids match, even if no field ends up changing.
    if (data != null && this != data
        && !TextUtils.isEmpty(competitionId) && competitionId.equals(data.getCompetitionId())
        && !TextUtils.isEmpty(matchId) && matchId.equals(data.getMatchId())) {
      result = true;
      // Scores, start time, period, quarter and round details are taken only when the incoming
      // value is non-empty, so an update that leaves them out keeps the current values.
      if (!TextUtils.isEmpty(data.getHomeGoal())) {
        homeGoal = data.getHomeGoal();
      }
      if (!TextUtils.isEmpty(data.getAwayGoal())) {
        awayGoal = data.getAwayGoal();
      }
      if (!TextUtils.isEmpty(data.getStartTime())) {
        startTime = data.getStartTime();
      }
      if (!TextUtils.isEmpty(data.getPeriod())) {
        setPeriod(data.getPeriod());
      }
      if (!TextUtils.isEmpty(data.getQuarter())) {
        setQuarter(data.getQuarter());
      }
      if (!TextUtils.isEmpty(data.getQuarterTime())) {
        setQuarterTime(data.getQuarterTime());
      }

      if (!TextUtils.isEmpty(data.getRoundNumber())) {
        setRoundNumber(data.getRoundNumber());
      }
      if (!TextUtils.isEmpty(data.getRoundType())) {
        setRoundType(data.getRoundType());
      }
      if (!TextUtils.isEmpty(data.getRoundName())) {
        setRoundName(data.getRoundName());
      }

      if (!TextUtils.isEmpty(data.getNewsCid())) {
        setNewsCid(data.getNewsCid());
      }

      // Support counts only move upward. With a current "12", an incoming "15" is taken but "9" is
      // ignored. A missing or unparseable current count reads as -1, so any parseable incoming
      // count of 0 or more replaces it.
      if (!TextUtils.isEmpty(data.getWasupport())) {
        if (toInt(data.getWasupport()) > toInt(wasupport)) {
          wasupport = data.getWasupport();
        }
      }

      if (!TextUtils.isEmpty(data.getWhsupport())) {
        if (toInt(data.getWhsupport()) > toInt(whsupport)) {
          whsupport = data.getWhsupport();
        }
      }

      // The live id fields use a null check rather than an emptiness check, so an incoming empty
      // string does overwrite the current value.
      if (data.getLiveId() != null) {
        setLiveId(data.getLiveId());
      }
      if (data.getLiveIdPictureWord() != null) {
        setLiveIdPictureWord(data.getLiveIdPictureWord());
      }
      if (data.getLiveIdStatus() != null) {
        setLiveIdStatus(data.getLiveIdStatus());
      }
      if (data.getLiveIdPictureWordStatus() != null) {
        setLiveIdPictureWordStatus(data.getLiveIdPictureWordStatus());
      }
      // Category, names, badges and competition name follow the same non-empty rule. This merge
      // never changes mid, homeId, awayId, cateLogo or pic.
      if (!TextUtils.isEmpty(data.getCateId())) {
        cateId = data.getCateId();
      }
      if (!TextUtils.isEmpty(data.getHomeName())) {
        homeName = data.getHomeName();
      }
      if (!TextUtils.isEmpty(data.getHomeBadge())) {
        homeBadge = data.getHomeBadge();
      }
      if (!TextUtils.isEmpty(data.getAwayBadge())) {
        awayBadge = data.getAwayBadge();
      }
      if (!TextUtils.isEmpty(data.getAwayName())) {
        awayName = data.getAwayName();
      }
      if (!TextUtils.isEmpty(data.getCompetitionName())) {
        setCompetitionName(data.getCompetitionName());
      }
    }
    return result;
  }

  /**
   * Matches by building competitionId + ":" + matchId, so competitionId "8" with matchId "55"
   * accepts only a MatchInfo whose mid is "8:55". Left goal maps to the home goal and right goal
   * to the away goal, each copied only when non-empty.
   */
  public boolean syncFromData(MatchInfo data) {
    boolean result = false;
    if (data != null
        && !TextUtils.isEmpty(data.getMid())
        && data.getMid().equals(this.competitionId + ":" + this.matchId)) {
      if (!TextUtils.isEmpty(data.getLeftGoal())) {
        setHomeGoal(data.getLeftGoal());
      }
      if (!TextUtils.isEmpty(data.getRightGoal())) {
        setAwayGoal(data.getRightGoal());
      }
      if (!TextUtils.isEmpty(data.getStartTime())) {
        setStartTime(data.getStartTime());
      }
      // A match period of -1 leaves the label alone. Any other value replaces it, and a value
      // outside the cases in getOldPeriodFormat sets period to an empty string.
      if (data.getMatchPeriod() != -1) {
        this.period = getOldPeriodFormat(data);
      }

      if (!TextUtils.isEmpty(data.getQuarter())) {
        setQuarter(data.getQuarter());
      }
      if (!TextUtils.isEmpty(data.getQuarterTime())) {
        setQuarterTime(data.getQuarterTime());
      }
      // Returns true whenever the mid matches, whether or not any field was copied.
      result = true;
    }
    return result;
  }

  /**
   * Turns MatchInfo's numeric period into the text label this class stores. 0, 1 and 2 give the
   * before, during and finished labels, 3 and 4 both give the postponed label, and 5 gives the
   * cancelled label. Any other number, or a null data, gives "".
   */
  private String getOldPeriodFormat(MatchInfo data) {
    String oldPeriod = "";
    if (data != null) {
      int period = data.getMatchPeriod();
      switch (period) {
        case 0:
          oldPeriod = "比赛前";
          break;
        case 1:
          oldPeriod = "比赛中";
          break;
        case 2:
          oldPeriod = "已结束";
          break;
        case 3:
        case 4:
          oldPeriod = "比赛延期";
          break;
        case 5:
          oldPeriod = "比赛取消";
          break;
        default:
          break;
      }
    }
    return oldPeriod;
  }

  /**
   * Mirrors syncFromData(MatchInfo) in the other direction, writing this object's non-empty home
   * and away goals into the left and right goals. It also writes start time, period, quarter and
   * quarter time, and returns true only when the mid matches.
   */
  public boolean syncToData(MatchInfo data) {
    boolean result = false;
    if (data != null
        && !TextUtils.isEmpty(data.getMid())
        && data.getMid().equals(this.competitionId + ":" + this.matchId)) {
      if (!TextUtils.isEmpty(this.homeGoal)) {
        data.setLeftGoal(this.homeGoal);
      }
      if (!TextUtils.isEmpty(this.awayGoal)) {
        data.setRightGoal(this.awayGoal);
      }
      if (!TextUtils.isEmpty(this.startTime)) {
        data.setStartTime(this.startTime);
      }
      if (!TextUtils.isEmpty(this.period)) {
        // 将老的比赛阶段格式转为数值
        int nPeriod = SportsUtils.parseMatchPeriod(this.period);
        // A label that parseMatchPeriod returns -1 for leaves data's match period unchanged.
        if (nPeriod != -1) {
          data.setMatchPeriod(nPeriod);
        }
      }
      if (!TextUtils.isEmpty(this.quarter)) {
        data.setQuarter(this.quarter);
      }
      if (!TextUtils.isEmpty(this.quarterTime)) {
        data.setQuarterTime(this.quarterTime);
      }
      result = true;
    }
    return result;
  }

  @Override
  public String toString() {
    // Null team names are printed as "null", for example "null vs B".
    return homeName + " " + "vs" + " " + awayName;
  }

}
