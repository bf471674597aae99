/*
 * Makes the held view clickable when run, so the change takes effect wherever and whenever this
 * Runnable is executed.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

class MatchDetailInfoClickableRunnable implements Runnable {

    final SportsMatchDetailPrePostWrapper wrapper;
    final View view;

    MatchDetailInfoClickableRunnable(SportsMatchDetailPrePostWrapper wrapper, View view) {
        this.wrapper = wrapper;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
