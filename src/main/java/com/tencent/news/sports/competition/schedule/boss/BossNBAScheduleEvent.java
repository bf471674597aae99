/*
 * Reports two NBA schedule analytics events through PBoss: the schedule list being opened, and a
 * list entry being tapped to open match details. Each static method logs its call and builds a
 * fresh property set keyed by team id. The click event also carries the live period. It then
 * passes the event id and the properties to PBoss, with the application instance as context.
 */
package com.tencent.news.sports.competition.schedule.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossNBAScheduleEvent {
    private static final String TAG = "BossNBAScheduleEvent";

    private static final String EVENT_ID_NBA_SCHEDULE_OPEN = "boss_nba_schedule_open"; // NBA赛程列表打开；
    private static final String EVENT_ID_NBA_SCHEDULE_JUMP_TO_MATCH_DETAIL_CLICK = "boss_sports_nba_schedule_list_click"; // NBA赛程列表条目点击跳转详情；

    private static final String KEY_TEAM_ID = "teamid"; // 球队ID，全部值为all
    private static final String KEY_LIVE_PERIOD = "live_period";

    /**
     * The live period is stored as its decimal string, so 2 becomes "2". The team id is stored
     * unchanged.
     */
    public static void trackJump2DetailClick(String teamId, int livePeriod) {
        Loger.d(TAG, "--->trackJump2DetailClick(int livePeriod=" + livePeriod + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_TEAM_ID, teamId);
        properties.setProperty(KEY_LIVE_PERIOD, String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_NBA_SCHEDULE_JUMP_TO_MATCH_DETAIL_CLICK, properties);
    }

    /**
     * Only the team id is attached here, without a live period.
     */
    public static void trackScheduleOpen(String teamId) {
        Loger.d(TAG, "--->trackScheduleOpen(String teamId=" + teamId + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_TEAM_ID, teamId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_NBA_SCHEDULE_OPEN, properties);
    }
}
