/*
 * Holds one match's detail state, including support counts, tab switches, refresh settings and the
 * pay flag.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CommonUtil;

import java.io.Serializable;

public class MatchDetailInfo implements Serializable {

  private static final long serialVersionUID = -2546994140518689609L;

  public static final String TAB_SWITCH_FLAG_SHOWN = "1";
  public MatchInfo matchInfo;
  public String ifHasVideo;
  public int rightSupport = -1;
  public int leftSupport = -1;
  public int neuSupport = -1;
  public String onlineCnt;
  public String quarterDesc;
  public String matchPic;
  //更新频率, 单位-->秒.
  public String updateFrequency;
  public String videoVer;
  public String audioVer;
  public String liveId;
  public String isPay;
  public String tabSwitchData;            // 数据 tab 开关 1-显示 0-不显示
  public String tabSwitchGuess;           // 竞猜 tab 开关  1-显示 0-不显示
  public String liveIdPictureWord;        // 图文直播ID
  public String roseNewsId;               // 图文直播中在icon中间插在图文直播流的新闻
  /**
   * 上次刷新成功的时间.
   */
  public long refreshTime = 0;

  public int supportType = 0;

  public String targetId;

  /**
   * Type 1 adds one left support and type 2 one right support, and any type is stored as
   * supportType. Counts start at -1, so a first vote on an unset count gives 0.
   */
  public void onSupportSuccess(int type) {
    if (type == 1) {
      leftSupport++;
    } else if (type == 2) {
      rightSupport++;
    }
    this.supportType = type;
  }

  public boolean isRoseLiveExist() {
    return !TextUtils.isEmpty(liveIdPictureWord) && !TextUtils.isEmpty(roseNewsId);
  }

  public boolean isPay() {
    return "1".equals(isPay);
  }

  /**
   * Converts updateFrequency from seconds to milliseconds, so "5" gives 5000. The 1000L keeps the
   * product in long.
   */
  public long getRefreshInterval() {
    return CommonUtil.optInt(updateFrequency) * 1000L;
  }

}
