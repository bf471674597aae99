/*
 * Opens the detail page of the upcoming match shown in a FutureMatchView and records a tracking
 * event for the tap.
 */
package com.tencent.news.sports.view.stat;

import android.view.View;

import com.tencent.news.sports.utils.MatchInfoProvider;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.match.boss.BossMatchEvent;

class FutureMatchStatClickListener implements View.OnClickListener {
   final FutureMatchView owner;
   FutureMatchStatClickListener(FutureMatchView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.matchInfo != null) {
         SportsUtil.jump2MatchDetailPage(this.owner.context, this.owner.matchInfo.getMid());
         // The current page's match is reported only when the hosting context implements
         // MatchInfoProvider; otherwise null is passed alongside the tapped match's mid.
         BossMatchEvent.trackMatchDetailPageFutureMatchClickEvent(this.owner.context instanceof MatchInfoProvider?((MatchInfoProvider)this.owner.context).getMatchInfo():null, this.owner.matchInfo.getMid());
      }
   }
}
