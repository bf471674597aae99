/*
 * Maps a rank type id to a ranking color: ids "5" to "13" each get their own color resource, and
 * null, empty or other ids fall back to the caller's normal color.
 */
package com.tencent.news.sports.competition.db;

/**
 * 点击事件
 */

public interface CompetitionDbClickListener {

	void onCompetitionDbClick2(Object contentObj);
}
