/*
 * Callback fired when a bracket match item is tapped, with its MatchInfo.
 */
package com.tencent.news.sports.worldcup.view;

import android.view.View;

import com.tencent.news.sports.match.pojo.MatchInfo;

public interface OnClickCompetitionItemListener {

    void onClickCompetitionItem(View itemView, MatchInfo matchInfo);

}
