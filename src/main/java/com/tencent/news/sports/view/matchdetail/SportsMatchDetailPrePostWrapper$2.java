package com.tencent.news.sports.view.matchdetail;

/**
 * When run, asks the owning wrapper to show its guide mask.
 */
class SportsMatchDetailPrePostWrapper$2 implements Runnable {
  final SportsMatchDetailPrePostWrapper owner;
  
  SportsMatchDetailPrePostWrapper$2(SportsMatchDetailPrePostWrapper wrapper) {
    owner = wrapper;
  }
  
  @Override
  public void run() {
    owner.showGuideMask();
  }
}
