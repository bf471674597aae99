/*
 * Opens the left or right team's detail page when the matching icon mask of a FutureMatchView is
 * tapped. It tells the masks apart by view id and passes that team's URL, id and name, and the
 * match type as a string.
 */
package com.tencent.news.sports.view.stat;

import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsUtils;

class FutureMatchClickListener implements View.OnClickListener {
   final FutureMatchView owner;
   FutureMatchClickListener(FutureMatchView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // Called on every tap before the null check, so the tapped view is blocked for one second
      // even when no match is bound.
      this.owner.debounceClick(view);
      if(this.owner.matchInfo != null) {
         if(view.getId() == R.id.left_team_icon_mask) {
            SportsUtils.openTeamDetail(this.owner.context, this.owner.matchInfo.lTeamUrl, this.owner.matchInfo.getLeftId(), this.owner.matchInfo.getLeftName(), String.valueOf(this.owner.matchInfo.getMatchType()));
         } else if(view.getId() == R.id.right_team_icon_mask) {
            SportsUtils.openTeamDetail(this.owner.context, this.owner.matchInfo.rTeamUrl, this.owner.matchInfo.getRightId(), this.owner.matchInfo.getRightName(), String.valueOf(this.owner.matchInfo.getMatchType()));
         }
      }
   }
}
