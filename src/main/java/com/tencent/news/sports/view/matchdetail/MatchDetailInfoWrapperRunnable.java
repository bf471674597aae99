package com.tencent.news.sports.view.matchdetail;

/**
 * Holds the wrapper so that c() runs wherever this Runnable is executed.
 */
class MatchDetailInfoWrapperRunnable implements Runnable {

    final MatchDetailInfoWrapper wrapper;

    MatchDetailInfoWrapperRunnable(MatchDetailInfoWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.c();
    }
}
