/*
 * Reports user actions in the competition data pages to the PBoss tracker. Each method logs the
 * call, puts the column id under the key columnid in a PropertiesSafeWrapper and sends one custom
 * event with the application instance as context. Only the event name differs between the methods.
 */
package com.tencent.news.sports.competition.db.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class CompetitionBossEvents {
    /**
     * Shared with NbaBossEvents, so filtering logs on this tag shows the events of both classes.
     */
    private final static String TAG = "BossCompetitionDBEvent";

    /**
     * DB篮球,足球页面打开
     *
     * @param columnId 专题ID
     */
    public static void trackDataOpen(String columnId) {
        Loger.d(TAG, "--->trackDataOpen(String columnId=" + columnId + ")");
        // Built anew on every call, so no properties carry over between events.
        Properties properties = new PropertiesSafeWrapper();
        // The column id is the only property sent with these events.
        properties.setProperty("columnid", columnId);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_rank_open", properties);
    }

    /**
     * 数据模块点击打开战绩
     *
     * @param columnId 专题ID
     */
    public static void trackRankOpen(String columnId) {
        Loger.d(TAG, "--->trackRankOpen(String columnId=" + columnId + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("columnid", columnId);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_rank_team_click", properties);
    }

    /**
     * 数据模块点击打开球员
     *
     * @param columnId 专题ID
     */
    public static void trackPlayerOpen(String columnId) {
        Loger.d(TAG, "--->trackPlayerOpen(String columnId=" + columnId + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("columnid", columnId);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_rank_player_click", properties);
    }

    /**
     * 数据模块点击打开全部
     *
     * @param columnId 专题ID
     */
    public static void trackAllPlayerOpen(String columnId) {
        Loger.d(TAG, "--->trackAllPlayerOpen(String columnId=" + columnId + ")");
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("columnid", columnId);
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_rank_all_click", properties);
    }
}
