/*
 * Reports user actions on match and schedule pages as custom analytics events through
 * PBoss.trackCustomEvent. Each method builds a PropertiesSafeWrapper, fills it with the match mid,
 * match and live periods, a page name and keys specific to the action, and sends it under a fixed
 * event name with the Application instance as context. Methods that take a MatchInfo send nothing
 * when it is null. The two KBS methods record whether KBS is installed ("open") or not
 * ("download") and share the event name "boss_sports_down_new", so their page and location values
 * are what tell them apart.
 */
package com.tencent.news.sports.utils.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.PropertiesSafeWrapper;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.matchdetail.SportsBbsTopicItem;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.utils.SportsUtil;

import java.util.Properties;

/**
 * 比赛页面事件报送
 */
public class BossMatchEvent {
    /**
     * 打开赛程
     */
    public static void trackScheduleListClickEvent2(final MatchInfo matchInfo, String scheduleListType) {
        SportLog.logVerbose("BossMatchEvent", "-->trackScheduleListClickEvent(), scheduleListType=" + scheduleListType);
        Properties properties = new PropertiesSafeWrapper();
        // A null matchInfo ends the method after logging, so no event is sent.
        if (null == matchInfo) {
            return;
        }
        properties.setProperty("clickSportsMatchId", matchInfo.getMid());
        // Periods are turned into strings because Properties holds string values.
        properties.setProperty("match_period", String.valueOf(matchInfo.getMatchPeriod()));
        properties.setProperty("live_period", String.valueOf(matchInfo.getLivePeriod()));
        // The caller's list type is stored as given.
        properties.setProperty("schedule_list_type", scheduleListType);

        // The event name is fixed, so the schedule-list click is identified by name alone.
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_schedule_list_click", properties);
    }

    /**
     * 进入详情页
     */
    public static void trackMatchDetailOpenEvent2(final MatchInfo matchInfo) {
        SportLog.logVerbose("BossMatchEvent", "-->trackMatchDetailOpenEvent(), matchInfo=" + matchInfo);
        Properties properties = new PropertiesSafeWrapper();
        if (null == matchInfo) {
            return;
        }
        // The same mid and period keys as the schedule event, so both can be joined by match.
        properties.setProperty("clickSportsMatchId", matchInfo.getMid());
        properties.setProperty("match_period", String.valueOf(matchInfo.getMatchPeriod()));
        properties.setProperty("live_period", String.valueOf(matchInfo.getLivePeriod()));
        // page is fixed to "match_detail" for every event sent from the detail page.
        properties.setProperty("page", "match_detail");


        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_match_detail_open", properties);
    }

    /**
     * 详情页触发KBS点击
     */
    public static void trackMatchDetailPageTriggerKBSEvent2(final MatchInfo matchInfo, String position) {
        SportLog.logVerbose("BossMatchEvent", "-->trackMatchDetailPageTriggerKBSEvent(), triggerKbsPosition=" + position);
        Properties properties = new PropertiesSafeWrapper();

        if (null == matchInfo) {
            return;
        }

        properties.setProperty("clickSportsMatchId", matchInfo.getMid());
        properties.setProperty("match_period", String.valueOf(matchInfo.getMatchPeriod()));
        properties.setProperty("live_period", String.valueOf(matchInfo.getLivePeriod()));
        properties.setProperty("page", "match_detail");
        // location is the position the caller passed, to tell apart entry points on the detail
        // page.
        properties.setProperty("location", position);
        // Defaults to download and switches to open only when SportsUtil reports KBS installed.
        String moduleType = "trigger_kbs_type_download";
        if (SportsUtil.isKbsInstalled()) {
            moduleType = "trigger_kbs_type_open";
        }
        properties.setProperty("trigger_kbs_type", moduleType);

        // Shares its event name with the schedule-list KBS event, so page "match_detail" marks
        // this one.
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_down_new", properties);
    }

    /**
     * 赛程列表触发KBS点击
     */
    public static void trackScheduleListPageTriggerKBSEvent2(String scheduleListType) {
        // Takes no MatchInfo, so it sends an event on every call.
        SportLog.logVerbose("BossMatchEvent", "-->trackScheduleListPageTriggerKBSEvent(), scheduleListType=" + scheduleListType);
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("schedule_list_type", scheduleListType);
        properties.setProperty("page", "schedule_list");
        // location repeats the page name because this page passes no position.
        properties.setProperty("location", "schedule_list");
        String moduleType = "trigger_kbs_type_download";
        // Same installed check as the detail-page variant, so both report the KBS state the same
        // way.
        if (SportsUtil.isKbsInstalled()) {
            moduleType = "trigger_kbs_type_open";
        }
        properties.setProperty("trigger_kbs_type", moduleType);

        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_down_new", properties);
    }

    /**
     * 详情页bbs话题点击
     */
    public static void trackMatchDetailPageBbsClickEvent2(MatchInfo matchInfo, SportsBbsTopicItem bbsTopicItem) {
        SportLog.logVerbose("BossMatchEvent", "-->trackMatchDetailPageBbsClickEvent()");
        Properties properties = new PropertiesSafeWrapper();

        // Both the match and the topic are required; if either is null, nothing is reported.
        if (null == matchInfo || null == bbsTopicItem) {
            return;
        }

        properties.setProperty("clickSportsMatchId", matchInfo.getMid());
        properties.setProperty("match_period", String.valueOf(matchInfo.getMatchPeriod()));
        properties.setProperty("live_period", String.valueOf(matchInfo.getLivePeriod()));
        properties.setProperty("page", "match_detail");

        // The topic id ties the click to the bbs topic that was tapped.
        properties.setProperty("bbs_topic_id", bbsTopicItem.getId());

        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_trigger_bbs", properties);
    }

    /**
     * 详情页即将开始赛事点击
     */
    public static void trackMatchDetailFutureMatchClickEvent(MatchInfo matchInfo, String futureMatchMid) {
        SportLog.logVerbose("BossMatchEvent", "-->trackMatchDetailPageFutureMatchClickEvent(), matchInfo=" + matchInfo + ", futureMatchMid=" + futureMatchMid);
        Properties properties = new PropertiesSafeWrapper();

        // A null matchInfo stops reporting even when futureMatchMid is set.
        if (null == matchInfo) {
            return;
        }

        properties.setProperty("clickSportsMatchId", matchInfo.getMid());
        properties.setProperty("match_period", String.valueOf(matchInfo.getMatchPeriod()));
        properties.setProperty("live_period", String.valueOf(matchInfo.getLivePeriod()));
        properties.setProperty("page", "match_detail");

        // The upcoming match's mid is stored next to the current match's mid.
        properties.setProperty("future_mid", futureMatchMid);

        // Each detail-page action has its own event name, except the shared KBS one.
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_match_detail_future_match_click", properties);
    }
}
