/*
 * Holds the report parameter key under which page stay time is sent.
 */
package com.tencent.news.sports.boss;

public class BossParamKey {
    public static final String PAGE_STAY_DURATION = "stay_duration";
}
