/*
 * Holds fixed values for the NBA schedule: its column id and the all-teams id and display name.
 */
package com.tencent.news.sports.competition.schedule.constants;

public class ScheduleNbaConstants {
    public static final String NBA_COLUMN_ID = "100000";
    public static final String TEAM_ID_ALL = "all";

    public static final String TEAM_NAME_ALL = "全部";
}
