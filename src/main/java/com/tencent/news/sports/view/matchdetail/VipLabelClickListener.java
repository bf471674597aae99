/*
 * Handles a tap on the member label bar. It opens or downloads the KBS app for the bound match,
 * then records a tracking event tagged with the source string "top_view".
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.match.boss.BossMatchEvent;

class VipLabelClickListener implements View.OnClickListener {
   final VipLabelView owner;
   VipLabelClickListener(VipLabelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      String extra;
      // The fixed extra argument is sent only while the match has not started; otherwise null is
      // passed.
      if(this.owner.matchInfo != null && this.owner.matchInfo.isMatchPreStart()) {
         extra = "3378";
      } else {
         extra = null;
      }

      String mid;
      if(this.owner.matchInfo != null) {
         mid = this.owner.matchInfo.getMid();
      } else {
         mid = null;
      }

      // Both calls still run when no match is bound, with a null mid and a null match info.
      PackageUtils.openOrDownloadKBSWithMid(this.owner.context, mid, extra);
      BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(this.owner.matchInfo, "top_view");
   }
}
