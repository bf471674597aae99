package com.tencent.news.sports.view.matchdetail;

import android.view.View;

/**
 * When run, makes the captured view clickable again and changes nothing else.
 */
class SportsMatchDetailOngoingWrapper$4 implements Runnable {
  final SportsMatchDetailOngoingWrapper owner;
  final View view;
  
  SportsMatchDetailOngoingWrapper$4(SportsMatchDetailOngoingWrapper wrapper, View view) {
    owner = wrapper;
    this.view = view;
  }
  
  @Override
  public void run() {
    view.setClickable(true);
  }
}
