/*
 * Groups one match entry: its MatchInfo with left and right backgrounds and their night variants,
 * a live id, a share item, a vip url and a pay flag.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.model.pojo.Item;

import java.io.Serializable;

public class HomeHotMatchInfo implements Serializable {
  private static final long serialVersionUID = 5775422355742959840L;

  public MatchInfo matchInfo;
  public String leftBg;
  public String rightBg;
  public String leftBgNight;
  public String rightBgNight;
  public String liveId;
  public Item roseShareItem;

  /**
   * 是否收费 1收费.
   */
  public String isPay;

  public String vipUrl;

  /**
   * Only the exact string "1" counts as paid; null or any other value does not.
   */
  public boolean isPay() {
    return TextUtils.equals(isPay, "1");
  }
}
