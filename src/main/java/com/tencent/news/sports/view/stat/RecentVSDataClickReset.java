/*
 * Runnable that sets the stored view back to clickable when run; the wrapper reference is kept
 * alongside the view.
 */
package com.tencent.news.sports.view.stat;

import android.view.View;

import com.tencent.news.sports.match.view.RecentVSDataWrapper;

class RecentVSDataClickReset implements Runnable {
   final RecentVSDataWrapper owner;
   final View view;
   RecentVSDataClickReset(RecentVSDataWrapper owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void run() {
      this.view.setClickable(true);
   }
}
