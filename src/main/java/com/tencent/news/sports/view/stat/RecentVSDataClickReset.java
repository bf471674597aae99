package com.tencent.news.sports.view.stat;

import android.view.View;

/**
 * Posted after a click is blocked. It makes the view clickable again.
 */
class RecentVSDataClickReset implements Runnable {
   final RecentVSDataView owner;
   final View view;
   RecentVSDataClickReset(RecentVSDataView owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void run() {
      this.view.setClickable(true);
   }
}
