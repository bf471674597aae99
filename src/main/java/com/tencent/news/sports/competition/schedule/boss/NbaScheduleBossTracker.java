/*
 * Reports NBA schedule events to PBoss: one when the schedule opens for a team and one when a list
 * item is clicked with its live period. Each call logs first, then sends a properties object under
 * the Application instance.
 */
package com.tencent.news.sports.competition.schedule.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class NbaScheduleBossTracker {

    public static void trackScheduleOpen3(String teamId) {
        Loger.d("BossNBAScheduleEvent", "--->trackScheduleOpen(String teamId="
                + teamId + ")");
        Properties prop = new PropertiesSafeWrapper();
        // String.valueOf turns a null team id into the text "null" rather than a missing value.
        prop.setProperty("teamid", String.valueOf(teamId));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_schedule_open", prop);
    }

    public static void trackJump2DetailClick3(String columnId, int livePeriod) {
        Loger.d("BossNBAScheduleEvent", "--->trackJump2DetailClick(int livePeriod="
                + livePeriod + ")");
        Properties prop = new PropertiesSafeWrapper();
        // The column id is stored under the "teamid" key here.
        prop.setProperty("teamid", columnId);
        prop.setProperty("live_period", String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_nba_schedule_list_click", prop);
    }
}
