package com.tencent.news.sports.view.matchdetail;

/**
 * Holds the wrapper so that b() runs wherever this Runnable is executed.
 */
class HorizontalVideoListWrapperRunnable implements Runnable {

    final HorizontalVideoListWrapper wrapper;

    HorizontalVideoListWrapperRunnable(HorizontalVideoListWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.b();
    }
}
