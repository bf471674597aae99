/*
 * Sends custom tracking events for the Olympic schedule through PBoss. Each method logs its
 * argument, fills a PropertiesSafeWrapper with one key and sends it under one of two event ids.
 * Tab opens go under the schedule-open id, with type set to all, china or sports. Match clicks go
 * under the list-click id, with the live period written as a string. Events are sent with
 * Application.getInstance() as the context, so callers need no context of their own.
 */
package com.tencent.news.sports.olympics.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

/**
 * 类描述: 冬奥boss埋点相关
 */
public class BossOlympicEvent
{
    private static final String TAG = "BossOlympicEvent";

    private static final String EVENT_ID_OLYMPIC_SCHEDULE_OPEN = "boss_winter_schedule_open";
    private static final String EVENT_ID_OLYMPIC_SCHEDULE_JUMP_TO_MATCH_DETAIL_CLICK = "boss_winter_schedule_list_click";

    /**
     * The property key for tab opens; its value is the sub-tab name passed to trackTabOpen.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_LIVE_PERIOD = "live_period";


    /**
     * 进入赛程全部tab
     */
    public static void trackTabAllOpen()
    {
        trackTabOpen("all");
    }

    /**
     * 进入赛程中国tab
     */
    public static void trackTabChinaOpen()
    {
        trackTabOpen("china");
    }
    
    /**
     * Sub-tab type for the events tab; no caller appears among these classes.
     */
    public static void trackTabGamesOpen()
    {
        trackTabOpen("sports");
    }

    /**
     * 进入赛程tab
     * @param type 子tab类型
     *
     */
    public static void trackTabOpen(String type)
    {
        Loger.d(TAG,"--->trackTabOpen(String type=" + type + ")");
        // A fresh property set is built for each event, so calls share no properties.
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_TYPE,type);
        PBoss.trackCustomEvent(Application.getInstance(),EVENT_ID_OLYMPIC_SCHEDULE_OPEN,properties);
    }

    /**
     * 点击跳转直播间 item
     * @param livePeriod 直播阶段
     */
    public static void trackJump2DetailClick(int livePeriod)
    {
        Loger.d(TAG,"--->trackJump2DetailClick(int livePeriod=" + livePeriod + ")");
        Properties properties = new PropertiesSafeWrapper();
        // Properties hold only strings, so the integer is converted first, for example 2 becomes
        // "2".
        properties.setProperty(KEY_LIVE_PERIOD,String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(),EVENT_ID_OLYMPIC_SCHEDULE_JUMP_TO_MATCH_DETAIL_CLICK,properties);
    }
}
