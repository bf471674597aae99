/*
 * Sends the NBA ranking page events to PBoss; unlike CompetitionBossEvents, each event goes out
 * with no properties, only a name and the application instance.
 */
package com.tencent.news.sports.competition.db.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;

public class NbaBossEvents {
    /**
     * Same tag as CompetitionBossEvents, so both classes log under one filter.
     */
    private final static String TAG = "BossCompetitionDBEvent";

    /**
     * NBA打开战绩
     */
    public static void trackTeamRankOpen() {
        Loger.d(TAG, "--->trackRankOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_rank_team_open");
    }

    /**
     * NBA打开球员
     */
    public static void trackPlayerRankOpen() {
        Loger.d(TAG, "--->trackPlayerOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_rank_player_open");
    }

    /**
     * NBA点击全部
     */
    public static void trackAllRankClick() {
        Loger.d(TAG, "--->trackRankOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_rank_all_click");
    }
}
