/*
 * Opens the team detail page when the home or away team icon mask in the owning wrapper is tapped.
 * It passes that side's URL, id and name, and the match type as a string.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsUtils;

class TeamIconClickListener implements View.OnClickListener {
   final SportsMatchDetailPrePostWrapper owner;
   TeamIconClickListener(SportsMatchDetailPrePostWrapper owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // Runs before the null check, so every tap reaches it, even when no match is loaded.
      owner.disableClickTemporarily(view);
      if(owner.matchInfo != null) {
         if(view.getId() == R.id.home_team_icon_mask) {
            SportsUtils.openTeamDetail(owner.context, owner.matchInfo.lTeamUrl, owner.matchInfo.getLeftId(), owner.matchInfo.getLeftName(), String.valueOf(owner.matchInfo.getMatchType()));
         } else if(view.getId() == R.id.away_team_icon_mask) {
            SportsUtils.openTeamDetail(owner.context, owner.matchInfo.rTeamUrl, owner.matchInfo.getRightId(), owner.matchInfo.getRightName(), String.valueOf(owner.matchInfo.getMatchType()));
         }
      }
   }
}
