package com.tencent.news.sports.view.matchdetail;

/**
 * When run, asks the owning wrapper to show its guide mask.
 */
class SportsMatchDetailOngoingWrapper$3 implements Runnable {
  final SportsMatchDetailOngoingWrapper owner;
  
  SportsMatchDetailOngoingWrapper$3(SportsMatchDetailOngoingWrapper wrapper) {
    owner = wrapper;
  }
  
  @Override
  public void run() {
    owner.showGuideMask();
  }
}
