/*
 * Reports general schedule events to PBoss keyed by column id: one when a schedule opens and one
 * when a list item is clicked with its live period. Each call logs first, then sends a properties
 * object under the Application instance.
 */
package com.tencent.news.sports.competition.schedule.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class ScheduleDbBossTracker {
    public static void trackScheduleOpen4(String columnId) {
        Loger.d("BossScheduleDBEvent", "--->trackScheduleOpen(String columnId="
                + columnId + ")");
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("columnid", columnId);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_schedule_open", prop);
    }

    public static void trackJump2DetailClick4(String columnId, int livePeriod) {
        Loger.d("BossScheduleDBEvent", "--->trackJump2DetailClick(String columnId="
                + columnId + ",int livePeriod=" + livePeriod + ")");
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("columnid", columnId);
        // The live period is converted to text because property values are strings.
        prop.setProperty("live_period", String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_schedule_list_click", prop);
    }
}
