/*
 * Supplies a match.pojo MatchInfo through a single getter.
 */
package com.tencent.news.sports.utils;

import com.tencent.news.sports.match.pojo.MatchInfo;

public interface MatchInfoProvider {
	public MatchInfo getMatchInfo();
}
