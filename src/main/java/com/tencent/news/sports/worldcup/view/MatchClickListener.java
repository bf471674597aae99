/*
 * Callback for a tap on a match, given the tapped view and its match data.
 */
package com.tencent.news.sports.worldcup.view;

import android.view.View;

import com.tencent.news.sports.match.pojo.MatchInfo;

public interface MatchClickListener {
    void onMatchClick(View view, MatchInfo match);
}
