/*
 * Sends click and view statistics for BBS screens to PBoss, one public method per tracked action.
 * Each method builds an optional property set and passes it with a fixed event name to sendEvent,
 * which picks the PBoss overload that matches. Actions that share an event name differ only in the
 * "position" value, such as "home" and "circle", or in the "isLogin" flag that buildLoginProps
 * computes from the current QQ or WeChat login at call time. The class keeps no state, so the
 * methods may be called in any order.
 */
package com.tencent.news.sports.bbs.boss;

import androidx.annotation.Nullable;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.login.LoginManager;

import java.util.Properties;

/**
 * Static helpers that report BBS events through PBoss. Several events share one name and are told
 * apart only by the "position" or "isLogin" property.
 */
public class BbsEventReporter {
  public static void trackLikeHome() {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", "home");
    sendEvent("boss_sports_bbs_like_Click", properties);
  }

  public static void trackLikeCircle() {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", "circle");
    sendEvent("boss_sports_bbs_like_Click", properties);
  }

  public static void trackCommentHome() {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", "home");
    sendEvent("boss_sports_bbs_comment_Click", properties);
  }

  public static void trackCommentCircle() {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", "circle");
    sendEvent("boss_sports_bbs_comment_Click", properties);
  }

  public static void trackCircleUserPage() {
    sendEvent("boss_sports_bbs_circle_userpage_Click", null);
  }

  public static void trackHomeCircle() {
    sendEvent("boss_sports_bbs_home_circle_Click", null);
  }

  public static void trackHomeMyPage() {
    sendEvent("boss_sports_bbs_home_mypage_Click", null);
  }

  /**
   * Records the follow button on a card as the shared card click event, with position "follow"
   * when following and "unfollow" otherwise.
   */
  public static void trackCardFollow(boolean follow) {
    Properties properties = new PropertiesSafeWrapper();
    properties.put("position", follow ? "follow" : "unfollow");
    sendEvent("boss_sports_bbs_card_Click", properties);
  }

  public static void trackCardCircle() {
    Properties properties = new PropertiesSafeWrapper();
    properties.put("position", "circle");
    sendEvent("boss_sports_bbs_card_Click", properties);
  }

  /**
   * The isLogin flag is read when the view is reported, so a user who logs in later shows "Y" only
   * on later views.
   */
  public static void trackHomeView() {
    sendEvent("boss_sports_bbs_home_View", buildLoginProps());
  }

  public static void trackCircleView() {
    sendEvent("boss_sports_bbs_circle_View", buildLoginProps());
  }

  /**
   * The caller's string becomes the position value as given, so the caller decides how home clicks
   * are grouped in the statistics.
   */
  public static void trackHomeClick(String position) {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", position);
    sendEvent("boss_sports_bbs_home_Click", properties);
  }

  public static void trackCircleClick(String position) {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", position);
    sendEvent("boss_sports_bbs_circle_Click", properties);
  }

  public static void trackPostClick(String position) {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", position);
    sendEvent("boss_sports_bbs_post_Click", properties);
  }

  public static void trackFollowClick() {
    sendEvent("boss_sports_bbs_follow_Click", null);
  }

  /**
   * Shares the card click event name with the like, reply, follow and circle card actions, but
   * carries isLogin in place of a position.
   */
  public static void trackCardLogin() {
    trackCard(buildLoginProps());
  }

  public static void trackLikeA() {
    trackCard(buildPositionProps("likea"));
  }

  public static void trackLikeB() {
    trackCard(buildPositionProps("likeb"));
  }

  public static void trackReply() {
    trackCard(buildPositionProps("reply"));
  }

  /**
   * Funnels every card action through one event name, so changing the name here moves all card
   * actions that use this helper together.
   */
  private static void trackCard(@Nullable Properties properties) {
    sendEvent("boss_sports_bbs_card_Click", properties);
  }

  /**
   * A null property set selects the PBoss overload without properties, so events with no extra
   * fields carry none.
   */
  private static void sendEvent(String from, @Nullable Properties properties) {
    if (properties != null) {
      PBoss.trackCustomEvent(Application.getInstance(), from, properties);
    } else {
      PBoss.trackCustomEvent(Application.getInstance(), from);
    }
  }

  /**
   * Builds a new property set holding only "position", for example position=likea for trackLikeA.
   */
  private static Properties buildPositionProps(String position) {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("position", position);
    return properties;
  }

  /**
   * Builds isLogin as "Y" when the user is logged in with QQ or WeChat and "N" otherwise, never
   * empty.
   */
  private static Properties buildLoginProps() {
    Properties properties = new PropertiesSafeWrapper();
    properties.setProperty("isLogin", LoginManager.getInstance().isQQOrWxLogined() ? "Y" : "N");
    return properties;
  }
}
