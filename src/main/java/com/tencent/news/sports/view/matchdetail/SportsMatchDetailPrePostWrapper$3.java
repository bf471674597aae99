package com.tencent.news.sports.view.matchdetail;

import android.view.View;

/**
 * When run, makes the captured view clickable again and changes nothing else.
 */
class SportsMatchDetailPrePostWrapper$3 implements Runnable {
  final SportsMatchDetailPrePostWrapper owner;
  final View view;
  
  SportsMatchDetailPrePostWrapper$3(SportsMatchDetailPrePostWrapper wrapper, View view) {
    owner = wrapper;
    this.view = view;
  }
  
  @Override
  public void run() {
    view.setClickable(true);
  }
}
