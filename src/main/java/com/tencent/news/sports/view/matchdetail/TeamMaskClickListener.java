/*
 * Opens a team detail page when a badge mask on a SportsMatchDetailOngoingWrapper is tapped, after
 * locking the tapped view against repeat taps for a second.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * 点击球队头像的监听类
 */
class TeamMaskClickListener implements View.OnClickListener {
    private final SportsMatchDetailOngoingWrapper owner;

    TeamMaskClickListener(SportsMatchDetailOngoingWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.disableClickTemporarily(view);

        // Nothing opens without match info. Otherwise the view id picks the left or right team's
        // url, id and name, and the match type is passed as text, so type 4 becomes "4".
        if (owner.matchInfo != null) {
            if (view.getId() == R.id.home_team_icon_mask) {
                SportsUtils.openTeamDetail(owner.context, owner.matchInfo.lTeamUrl
                                , owner.matchInfo.getLeftId(), owner.matchInfo.getLeftName(), String.valueOf(owner.matchInfo.getMatchType()));
            } else if (view.getId() == R.id.away_team_icon_mask) {
                SportsUtils.openTeamDetail(owner.context, owner.matchInfo.rTeamUrl
                                , owner.matchInfo.getRightId(), owner.matchInfo.getRightName(), String.valueOf(owner.matchInfo.getMatchType()));
            }
        }
    }
}
