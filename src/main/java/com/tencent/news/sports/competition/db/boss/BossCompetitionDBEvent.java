/*
 * Reports competition data-page usage as custom analytics events through PBoss with the
 * application instance. Each method logs the call, puts the given id under the "columnid"
 * property, and sends one fixed event id.
 */
package com.tencent.news.sports.competition.db.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossCompetitionDBEvent {
    /**
     * Event ids sent to PBoss; each tracking method uses exactly one of them.
     */
    private static final String EVENT_ID_COMPETITION_DB_RANK_TEAM_CLICK = "boss_sports_rank_team_click";
    private static final String EVENT_ID_COMPETITION_DB_RANK_PLAYER_CLICK = "boss_sports_rank_player_click";
    private static final String EVENT_ID_COMPETITION_DB_TAB_OPEN = "boss_sports_rank_open";
    private static final String EVENT_ID_COMPETITION_DB_RANK_PLAYER_ALL_CLICK = "boss_sports_rank_all_click";

    private static final String KEY_COLUMN_ID = "columnid";

    private static final String TAG = "BossCompetitionDBEvent";

    /**
     * Despite the method name, the event sent is the team-click id; the column id is sent as
     * given.
     */
    public static void trackRankOpen(String columnId) {
        Loger.d(TAG, "--->trackRankOpen(String columnId=" + columnId + ")");
        // A fresh property set is built on every call, so no state is shared between events.
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_RANK_TEAM_CLICK, properties);
    }

    public static void trackPlayerOpen(String columnId) {
        Loger.d(TAG, "--->trackPlayerOpen(String columnId=" + columnId + ")");
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_RANK_PLAYER_CLICK, properties);
    }

    /**
     * The comos id is stored under the same "columnid" key as the other events and sent with the
     * data-tab open event id.
     */
    public static void trackDataOpen(String comosId) {
        Loger.d(TAG, "--->trackDataOpen(String columnId=" + comosId + ")");
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, comosId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_TAB_OPEN, properties);
    }

    /**
     * Sends the all-players click event for the given column id.
     */
    public static void trackAllPlayerOpen(String columnId) {
        Loger.d(TAG, "--->trackAllPlayerOpen(String columnId=" + columnId + ")");
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_COLUMN_ID, columnId);
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_RANK_PLAYER_ALL_CLICK, properties);
    }
}
