/*
 * Shared constants for the Olympic pages: a column id, three schedule jump type codes (100, 101,
 * 102), the Chinese display label that goes with each jump type, and the medal board title.
 */
package com.tencent.news.sports.olympics;

public class OlympicConstants {

    public static final String OLYMPIC_COLUMN_ID = "100500";
    public static final int OLYMPIC_SCHEDULE_JUMP_TYPE_ALL = 100;
    public static final int OLYMPIC_SCHEDULE_JUMP_TYPE_CHINA = 101;
    public static final int OLYMPIC_SCHEDULE_JUMP_TYPE_GAMES = 102;

    public static final String OLYMPIC_SCHEDULE_JUMP_TYPE_DESC_ALL = "全部";
    public static final String OLYMPIC_SCHEDULE_JUMP_TYPE_DESC_CHINA = "中国";
    public static final String OLYMPIC_SCHEDULE_JUMP_TYPE_DESC_GAMES = "项目";
    public static final String OLYMPIC_MEDAL_INFO_TITLE = "奖牌榜";

}
