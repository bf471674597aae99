/*
 * Stateless static helpers that report schedule-page analytics through PBoss.trackCustomEvent,
 * always with the application instance as context. Four of them send one column id property and
 * differ only in the event id. One sends the column id with a live period, and one sends a Y/N
 * sport-type flag. The entrance-view event sends no properties. Every method logs its arguments
 * before reporting.
 */
package com.tencent.news.sports.competition.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossScheduleSpecialEvent {

    private static final String TAG = "BossScheduleSpecialEvent";
    /**
     * Event ids sent as-is to PBoss; the two entrance ids are used by the sport-entrance helpers
     * and the rest by the schedule-page helpers.
     */
    private static final String EVENT_ID_SCHEDLE_SPORTS_ENTRANCE_VIEW = "boss_sports_schedule_entrance_view";
    private static final String EVENT_ID_SCHEDLE_SPORTS_ENTRANCE_CLICK = "boss_sports_schedule_entrance_click";
    private static final String EVENT_ID_SCHEDULE_SPECIAL_SCHEDULE_OPEN = "boss_sports_matchpage_schedule_open";
    private static final String EVENT_ID_SCHEDULE_SPECIAL_DATA_OPEN = "boss_sports_matchpage_rank_open";
    private static final String EVENT_ID_SCHEDULE_SPECIAL_NEWS_OPEN = "boss_sports_matchpage_news_open";
    private static final String EVENT_ID_SCHEDULE_SPECIAL_JUMP_TO_MATCH_DETAIL_CLICK = "boss_sports_matchpage_schedule_list_click";

    private static final String KEY_SPORT_TYPE = "sporttype";
    /**
     * Written under KEY_SPORT_TYPE to encode the boolean isAdded as text.
     */
    private static final String VALUE_YES = "Y";
    private static final String VALUE_NO = "N";

    /**
     * Property keys for the column id and the live period attached to schedule-page events.
     */
    private static final String KEY_COLUMN_ID = "columnid";
    private static final String KEY_LIVE_PERIOD = "live_period";

    /**
     * Sends the column id with the live period turned into a decimal string, so a livePeriod of 2
     * is sent as "2".
     */
    public static void trackJump2DetailClick(String columnId, int livePeriod) {
        Loger.d(TAG, "--->trackJump2DetailClick(String columnId=" + columnId + ",int livePeriod=" + livePeriod + ")");
        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_COLUMN_ID, columnId);
        p.setProperty(KEY_LIVE_PERIOD, String.valueOf(livePeriod));
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_SPECIAL_JUMP_TO_MATCH_DETAIL_CLICK, p);
    }

    public static void trackDataOpen(String columnId) {
        Loger.d(TAG, "--->trackDataOpen(int columnId=" + columnId + ")");
        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_SPECIAL_DATA_OPEN, p);
    }

    public static void trackNewsOpen(String columnId) {
        Loger.d(TAG, "--->trackNewsOpen(int columnId=" + columnId + ")");
        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_SPECIAL_NEWS_OPEN, p);
    }

    /**
     * All four column-id helpers build the same one-key property set; only the event id passed to
     * PBoss differs.
     */
    public static void trackScheduleOpen(String columnId) {
        Loger.d(TAG, "--->trackScheduleOpen(int columnId=" + columnId + ")");
        Properties p = new PropertiesSafeWrapper();
        p.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDULE_SPECIAL_SCHEDULE_OPEN, p);
    }

    public static void trackScheduleSportsEntranceClick(boolean isAdded) {
        Loger.d(TAG, "--->trackScheduleSportsEntranceClick(isAdded=" + isAdded + ")");
        Properties p = new PropertiesSafeWrapper();
        // Uses put rather than setProperty; isAdded true sends "Y" and false sends "N".
        p.put(KEY_SPORT_TYPE, isAdded ? VALUE_YES : VALUE_NO);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDLE_SPORTS_ENTRANCE_CLICK, p);
    }

    public static void trackScheduleSportsEntranceView() {
        Loger.d(TAG, "--->trackScheduleSportsEntranceView");
        // Uses the trackCustomEvent overload with no properties argument, so the view event has no
        // key/value data.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_SCHEDLE_SPORTS_ENTRANCE_VIEW);
    }

}
