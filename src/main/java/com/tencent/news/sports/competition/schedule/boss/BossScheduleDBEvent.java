/*
 * Reports two schedule analytics events through PBoss: the schedule tab being opened, and a list
 * entry being tapped to open match details. Both events are keyed by column id. Each static method
 * logs its arguments and fills a fresh property set. The click event also adds the live period.
 * The event id and properties then go to PBoss with the application instance.
 */
package com.tencent.news.sports.competition.schedule.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossScheduleDBEvent {
    private static final String TAG = "BossScheduleDBEvent";

    private static final String EVENT_ID_SCHEDULE_DB_TAB_OPEN = "boss_sports_schedule_open"; // 赛程打开；
    private static final String EVENT_ID_SCHEDULE_DB_JUMP_TO_MATCH_DETAIL_CLICK = "boss_sports_schedule_list_click"; // 赛程列表条目点击跳转详情；

    private static final String KEY_COLUMN_ID = "columnid";
    private static final String KEY_LIVE_PERIOD = "live_period";

    /**
     * The live period is sent as its decimal string, so 3 becomes "3".
     */
    public static void trackJump2DetailClick(String columnId, int livePeriod) {
        Loger.d(TAG, "--->trackJump2DetailClick(String columnId=" + columnId + ",int livePeriod=" + livePeriod + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, columnId);
        properties.setProperty(KEY_LIVE_PERIOD, String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_DB_JUMP_TO_MATCH_DETAIL_CLICK, properties);
    }

    /**
     * Only the column id is attached here.
     */
    public static void trackScheduleOpen(String columnId) {
        Loger.d(TAG, "--->trackScheduleOpen(String columnId=" + columnId + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_DB_TAB_OPEN, properties);
    }
}
