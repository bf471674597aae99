package com.tencent.news.sports.view.matchdetail;

/**
 * Holds the wrapper so that showGuideMask() runs wherever this Runnable is executed.
 */
class MatchDetailInfoWrapperRunnable implements Runnable {

    final SportsMatchDetailPrePostWrapper wrapper;

    MatchDetailInfoWrapperRunnable(SportsMatchDetailPrePostWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.showGuideMask();
    }
}
