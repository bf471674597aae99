package com.tencent.news.sports.view.matchdetail;

/**
 * Holds the wrapper so that onBindFinished() runs wherever this Runnable is executed.
 */
class HorizontalVideoListWrapperRunnable implements Runnable {

    final HorizontalVideoGroupView wrapper;

    HorizontalVideoListWrapperRunnable(HorizontalVideoGroupView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.onBindFinished();
    }
}
