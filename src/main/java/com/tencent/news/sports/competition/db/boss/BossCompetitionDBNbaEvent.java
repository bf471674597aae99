/*
 * Reports NBA data-page openings as custom PBoss events that carry only a fixed event id, with no
 * properties and no column id.
 */
package com.tencent.news.sports.competition.db.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;

public class BossCompetitionDBNbaEvent {
    private static final String EVENT_ID_COMPETITION_DB_NBA_RANK_OPEN = "boss_nba_rank_team_open";
    private static final String EVENT_ID_COMPETITION_DB_NBA_PLAYER_OPEN = "boss_nba_rank_player_open";
    private static final String EVENT_ID_COMPETITION_DB_NBA_PLAYER_ALL_OPEN = "boss_nba_rank_all_click";

    private static final String TAG = "BossCompetitionDBEvent";

    /**
     * Sends the team-rank open event id, with no properties attached.
     */
    public static void trackRankOpen() {
        Loger.d(TAG, "--->trackRankOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_NBA_RANK_OPEN);
    }

    /**
     * Sends the player-rank open event id, with no properties attached.
     */
    public static void trackPlayerOpen() {
        Loger.d(TAG, "--->trackPlayerOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_NBA_PLAYER_OPEN);
    }

    /**
     * Sends the all-players click event id, with no properties attached.
     */
    public static void trackAllPlayerOpen() {
        Loger.d(TAG, "--->trackRankOpen()");
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_COMPETITION_DB_NBA_PLAYER_ALL_OPEN);
    }
}
