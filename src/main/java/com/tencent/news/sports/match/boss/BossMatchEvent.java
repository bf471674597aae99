/*
 * Reports sports match-page analytics events through PBoss.trackCustomEvent, always passing the
 * Application instance as context. Each public static method logs its call with Loger.d and sends
 * one fixed event id; most of them also fill a PropertiesSafeWrapper with string pairs built from
 * the private key and value constants below. The two pre-match article events send only their id.
 * Every method that takes a MatchInfo attaches its mid, match period and live period, and sends
 * nothing when the MatchInfo is null. The class holds no mutable state, so its methods can be
 * called in any order.
 */
package com.tencent.news.sports.match.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.Properties;

public class BossMatchEvent {

    /**
     * Log tag passed to every Loger.d call in this class.
     */
    private static final String TAG = "BossMatchEvent";

    /**
     * click事件：体育赛后页，视频模块前，点击“赛后视频推荐广告位”，附带广告名
     */
    private static final String EVENT_ID_AFTER_MATCH_PLAY_BACK_AD_CLICK = "boss_sports_match_PlaybackAD_click";
    /**
     * click事件：体育赛后页，云集锦前，点击“赛后高光集锦推荐广告位”，附带广告名
     */
    private static final String EVENT_ID_AFTER_MATCH_HIGH_LIGHT_AD_CLICK = "boss_sports_match_HighlightsAD_click";
    /**
     * click事件：腾讯体育赛后页，视频模块前，对场景打点，点击集锦、回放入口，需附带位置板快switch参数，为回放 or集锦
     */
    private static final String EVENT_ID_AFTER_VIDEO_CLICK = "boss_sports_aftermatch_video_Click";
    /**
     * View事件：所有赛事的比前赛前，赛前 预告模块对场景打点
     */
    private static final String EVENT_ID_GUESS_CAT_ARTICLES_VIEW = "boss_sports_prelive_paynews_View";
    /**
     * Click 事件：所有赛事的比前赛前，赛前 预告模块对场景打点。event_id："boss_sports_prelive_paynews_Click"
     */
    private static final String EVENT_ID_GUESS_CAT_ARTICLE_CLICK = "boss_sports_prelive_paynews_Click";

    /**
     * Click打点事件：体育赛前页，点击直播源入口，附带直播源标识
     */
    private static final String EVENT_ID_PRE_MATCH_LIVE_SOURCE_CLICK = "boss_sports_prelive_livesource_click";

    /**
     * 打点事件：体育赛事详情页,包括赛前赛后，直播页页面打开时的打点，附带比赛ID字段
     */
    private static final String EVENT_ID_MATCH_DETAIL_OPEN = "boss_sports_match_detail_open";

    /**
     * 比赛详情页点击下一场比赛
     */
    private static final String EVENT_ID_FUTURE_MATCH_CLICK = "boss_sports_match_detail_future_match_click";


    /**
     * 点击讨论入口时打点，bbs_topic_id为小圈子对应的topic_id
     */
    private static final String EVENT_ID_SPORTS_TRIGGER_BBS = "boss_sports_trigger_bbs";


    /**
     * 拉起或者下载了KBS,将触发该打点
     */
    private static final String EVENT_ID_SPORTS_TRIGGER_KBS = "boss_sports_down_new";

    /**
     * 按钮样式
     */
    private static final String KEY_BUTTON_STYLE = "button_style";

    /**
     * 跳转到下一场时点击的比赛 mid
     */
    private static final String KEY_FUTURE_MATCH_ID = "future_mid";

    /**
     * 广告名
     */
    private static final String KEY_AD_NAME = "adname";

    /**
     * 小圈子对应的topic_id
     */
    private static final String KEY_BBS_TOPIC_ID = "bbs_topic_id";

    /**
     * 点击的比赛ID
     */
    private static final String KEY_SPORTS_MATCH_ID = "clickSportsMatchId";

    /**
     * 比赛的状态
     */
    private static final String KEY_SPORTS_MATCH_PERIOD = "match_period";

    /**
     * 比赛直播状态(enum)
     */
    private static final String KEY_SPORTS_LIVE_PERIOD = "live_period";

    /**
     * 从哪个页面触发的事件
     */
    private static final String KEY_FROM_PAGE = "page";

    /**
     * 触发事件是点击了哪个入口
     */
    private static final String KEY_TRIGGER_KBS_POSITION = "location";
    /**
     * Property key saying whether the KBS trigger opened the app or led to a download; the value
     * is chosen from PackageUtils.hasInstallKBS() at send time.
     */
    private static final String KEY_TRIGGER_KBS_TYPE = "trigger_kbs_type";
    private static final String VALUE_TRIGGER_KBS_TYPE_OPEN = "trigger_kbs_type_open";
    private static final String VALUE_TRIGGER_KBS_TYPE_DOWNLOAD = "trigger_kbs_type_download";

    /**
     * Values for the page key: the match-detail events send match_detail, and the schedule-list
     * KBS event sends schedule_list.
     */
    private static final String VALUE_FROM_PAGE_MATCH_DETAIL = "match_detail";
    private static final String VALUE_FROM_PAGE_SCHEDULE_LIST = "schedule_list";

    /**
     * Location value sent by trackScheduleListPageTriggerKBSEvent; it equals the schedule-list
     * page value, so that event carries both page=schedule_list and location=schedule_list.
     */
    private static final String VALUE_TRIGGER_KBS_POSITION_SCHEDULE_LIST = "schedule_list";

    /**
     * 赛后回放时点击的视频类型的值
     */
    private static final String VALUE_AFTER_VIDEO_CLICK_REPLY = "reply";

    /**
     * The highlights value uses the same event id as the replay value, so the two clicks differ
     * only by this button_style property.
     */
    private static final String VALUE_AFTER_VIDEO_CLICK_HIGHLIGHT = "hilights";

    /**
     * 体育赛后页，视频 模块前: “赛后视频推荐广告位”点击
     * @param adName 广告名
     */
    public static void trackAfterMatchPlayerBackAdClick(String adName) {
        Loger.d(TAG, "-->trackAfterMatchPlayerBackAdClick(String adName=" + adName + ")");

        // A new property set is built on each call, so no values carry over between events.
        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_AD_NAME, adName);
        // Example: adName "banner1" sends event boss_sports_match_PlaybackAD_click with
        // adname=banner1.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_AFTER_MATCH_PLAY_BACK_AD_CLICK, p);
    }

    /**
     * 体育赛后页，云集锦前. “赛后高光集锦推荐广告位”点击
     * @param adName 广告名
     */
    public static void trackAfterMatchHighLightAdClick(String adName) {
        Loger.d(TAG, "-->trackAfterMatchHighLightAdClick(String adName=" + adName + ")");

        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_AD_NAME, adName);
        // The adname key is the same as for the replay ad, but the event id is the highlights ad
        // event.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_AFTER_MATCH_HIGH_LIGHT_AD_CLICK, p);
    }

    /**
     * 点击赛后集锦视频
     */
    public static void trackAfterVideoClickHighlightEvent() {
        Loger.d(TAG, "-->trackAfterVideoClickHighlightEvent()");

        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_BUTTON_STYLE, VALUE_AFTER_VIDEO_CLICK_HIGHLIGHT);
        // Sends boss_sports_aftermatch_video_Click with button_style=hilights.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_AFTER_VIDEO_CLICK, p);
    }

    /**
     * 点击赛后回放视频
     */
    public static void trackAfterVideoClickReplyEvent() {
        Loger.d(TAG, "-->trackAfterVideoClickReplyEvent()");

        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_BUTTON_STYLE, VALUE_AFTER_VIDEO_CLICK_REPLY);
        // Same event id as the highlights click; only button_style=reply differs.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_AFTER_VIDEO_CLICK, p);
    }

    /**
     * Guess  Cat. 体育的赛前预告文章点击事件
     */
    public static void trackGuessCatArticleClickEvent() {
        Loger.d(TAG, "-->trackGuessCatArticleClickEvent()");
        // This overload takes no properties, so the event carries only its id.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_GUESS_CAT_ARTICLE_CLICK);
    }

    /**
     * Guess  Cat. 体育的赛前预告文章的VIEW事件
     */
    public static void trackGuessCatArticlesViewEvent() {
        Loger.d(TAG, "-->trackGuessCatArticlesViewEvent()");
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_GUESS_CAT_ARTICLES_VIEW);
    }

    /**
     * 点击直播源
     * @param switchVal 直播源标识
     */
    public static void trackPreMatchLiveSourceClick(String switchVal) {
        Loger.d(TAG, "-->trackPreMatchLiveSourceClick(String liveSource=" + switchVal + ")");

        Properties p = new PropertiesSafeWrapper();
        // The live source id goes under the button_style key, the same key the post-match video
        // clicks use, but on its own event id.
        p.setProperty(KEY_BUTTON_STYLE, switchVal);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_PRE_MATCH_LIVE_SOURCE_CLICK, p);
    }

    /**
     * 从各个比赛入口进入比赛详情(包括赛前赛后直播页面)
     */
    public static void trackMatchDetailOpenEvent(MatchInfo matchInfo) {
        // The call is logged before the null check, so a null matchInfo still leaves a log line
        // but sends no event.
        Loger.d(TAG, "-->trackMatchDetailOpenEvent(), matchInfo=" + matchInfo);
        Properties p = new PropertiesSafeWrapper();

        if (matchInfo != null) {
            p.setProperty(KEY_SPORTS_MATCH_ID, matchInfo.getMid());
            // Both periods are turned into text with String.valueOf, because setProperty takes
            // string values only.
            p.setProperty(KEY_SPORTS_MATCH_PERIOD, String.valueOf(matchInfo.getMatchPeriod()));
            p.setProperty(KEY_SPORTS_LIVE_PERIOD, String.valueOf(matchInfo.getLivePeriod()));
            // The page is always match_detail here, whichever entry opened the page.
            p.setProperty(KEY_FROM_PAGE, VALUE_FROM_PAGE_MATCH_DETAIL);
            // Sending happens inside the null check, so a null matchInfo reports nothing.
            PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_MATCH_DETAIL_OPEN, p);
        }
    }

    /**
     * 点击赛程列表中的比赛; a null matchInfo reports nothing.
     * @param scheduleListType 赛程列表类型，如schedule_list_type_hot
     */
    public static void trackScheduleListClickEvent(MatchInfo matchInfo, String scheduleListType) {
        Loger.d(TAG, "-->trackScheduleListClickEvent(), scheduleListType=" + scheduleListType);
        if (matchInfo != null) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty(KEY_SPORTS_MATCH_ID, matchInfo.getMid());
            p.setProperty(KEY_SPORTS_MATCH_PERIOD, String.valueOf(matchInfo.getMatchPeriod()));
            p.setProperty(KEY_SPORTS_LIVE_PERIOD, String.valueOf(matchInfo.getLivePeriod()));
            // The key and event id are literals, not class constants, and this event sets no page
            // property.
            p.setProperty("schedule_list_type", scheduleListType);
            PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_schedule_list_click", p);
        }
    }

    /**
     * 点击了讨论入口，都会触发该事件
     * @param bbsTopicPO 小圈圈对象
     */
    public static void trackMatchDetailPageBbsClickEvent(MatchInfo matchInfo, BbsTopicPO bbsTopicPO) {
        Loger.d(TAG, "-->trackMatchDetailPageBbsClickEvent()");

        Properties p = new PropertiesSafeWrapper();
        // The match and the topic are both required; if either one is null, nothing is sent.
        if (matchInfo != null && bbsTopicPO != null) {
            p.setProperty(KEY_SPORTS_MATCH_ID, matchInfo.getMid());
            p.setProperty(KEY_SPORTS_MATCH_PERIOD, String.valueOf(matchInfo.getMatchPeriod()));
            p.setProperty(KEY_SPORTS_LIVE_PERIOD, String.valueOf(matchInfo.getLivePeriod()));
            p.setProperty(KEY_FROM_PAGE, VALUE_FROM_PAGE_MATCH_DETAIL);
            // The topic id from the BbsTopicPO ties the click to its discussion circle.
            p.setProperty(KEY_BBS_TOPIC_ID, bbsTopicPO.getId());

            PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SPORTS_TRIGGER_BBS, p);
        }
    }

    /**
     * 触发KBS对应的事件
     * @param triggerKbsPosition 触发事件是点击了哪个入口
     */
    public static void trackMatchDetailPageTriggerKBSEvent(MatchInfo matchInfo, String triggerKbsPosition) {
        Loger.d(TAG, "-->trackMatchDetailPageTriggerKBSEvent(), triggerKbsPosition=" + triggerKbsPosition);
        Properties p = new PropertiesSafeWrapper();
        // With no match, nothing is reported. The schedule-list KBS event differs: it needs no
        // MatchInfo.
        if(matchInfo != null) {
            p.setProperty(KEY_SPORTS_MATCH_ID, matchInfo.getMid());
            p.setProperty(KEY_SPORTS_MATCH_PERIOD, String.valueOf(matchInfo.getMatchPeriod()));
            p.setProperty(KEY_SPORTS_LIVE_PERIOD, String.valueOf(matchInfo.getLivePeriod()));
            p.setProperty(KEY_FROM_PAGE, VALUE_FROM_PAGE_MATCH_DETAIL);
            p.setProperty(KEY_TRIGGER_KBS_POSITION, triggerKbsPosition);
            // Example: if hasInstallKBS() returns true, the event sends
            // trigger_kbs_type=trigger_kbs_type_open; otherwise it sends
            // trigger_kbs_type_download.
            p.setProperty(KEY_TRIGGER_KBS_TYPE, PackageUtils.hasInstallKBS() ?
                    VALUE_TRIGGER_KBS_TYPE_OPEN : VALUE_TRIGGER_KBS_TYPE_DOWNLOAD);
            PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SPORTS_TRIGGER_KBS, p);
        }
    }

    /**
     * @param futureMatchMid 用户下一场点击的比赛的 mid
     */
    public static void trackMatchDetailPageFutureMatchClickEvent(MatchInfo matchInfo, String futureMatchMid) {
        Loger.d(TAG, "-->trackMatchDetailPageFutureMatchClickEvent(), matchInfo=" + matchInfo+", futureMatchMid="+futureMatchMid);

        Properties p = new PropertiesSafeWrapper();
        if(matchInfo != null) {
            p.setProperty(KEY_SPORTS_MATCH_ID, matchInfo.getMid());
            p.setProperty(KEY_SPORTS_MATCH_PERIOD, String.valueOf(matchInfo.getMatchPeriod()));
            p.setProperty(KEY_SPORTS_LIVE_PERIOD, String.valueOf(matchInfo.getLivePeriod()));
            p.setProperty(KEY_FROM_PAGE, VALUE_FROM_PAGE_MATCH_DETAIL);
            // future_mid is the mid of the upcoming match that was clicked, while
            // clickSportsMatchId stays the match of the page being viewed.
            p.setProperty(KEY_FUTURE_MATCH_ID, futureMatchMid);
            PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_FUTURE_MATCH_CLICK, p);
        }
    }

    /**
     * 在赛程调起KBS的点击事件
     * @param scheduleListType 赛程中的状态，如日程，赛程。
     */
    public static void trackScheduleListPageTriggerKBSEvent(String scheduleListType) {
        Loger.d(TAG, "-->trackScheduleListPageTriggerKBSEvent(), scheduleListType=" + scheduleListType);

        // No MatchInfo is involved, so no match fields are attached and the event is sent on every
        // call.
        Properties p = new PropertiesSafeWrapper();
        p.setProperty("schedule_list_type", scheduleListType);
        p.setProperty(KEY_FROM_PAGE, VALUE_FROM_PAGE_SCHEDULE_LIST);
        p.setProperty(KEY_TRIGGER_KBS_POSITION, VALUE_TRIGGER_KBS_POSITION_SCHEDULE_LIST);
        // Shares event id boss_sports_down_new with the match-detail KBS event; page=schedule_list
        // and location=schedule_list tell the two apart.
        p.setProperty(KEY_TRIGGER_KBS_TYPE, PackageUtils.hasInstallKBS() ?
                VALUE_TRIGGER_KBS_TYPE_OPEN : VALUE_TRIGGER_KBS_TYPE_DOWNLOAD);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SPORTS_TRIGGER_KBS, p);
    }
}
