/*
 * Routes a tap on either player logo in BestPlayerView to openPlayer with the left or right player
 * of the bound item, chosen by view id. Nothing happens until an item has been bound.
 */
package com.tencent.news.sports.view.stat;

import android.view.View;

import com.tencent.news.sports.R;

class BestPlayerClickListener implements View.OnClickListener {
   final BestPlayerView owner;
   BestPlayerClickListener(BestPlayerView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.maxPlayer != null) {
         switch(view.getId()) {
            case R.id.sport_detail_maxplayer_team1_logo:
               this.owner.openPlayer(this.owner.maxPlayer.leftPlayer);
               break;
            case R.id.sport_detail_maxplayer_team2_logo:
               this.owner.openPlayer(this.owner.maxPlayer.rightPlayer);
         }
      }

   }
}
