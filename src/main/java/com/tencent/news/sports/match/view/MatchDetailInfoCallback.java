/*
 * Single-method callback that is handed a MatchDetailInfo when match details are loaded.
 */
package com.tencent.news.sports.match.view;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;

public interface MatchDetailInfoCallback {
    void onMatchDetailLoaded(MatchDetailInfo matchDetailInfo);
}
