package com.tencent.news.sports.ui;

import android.view.View;

/**
 * Retry click: shows the loading view first, then requests the data again.
 */
class MatchDetailActivity$2 implements View.OnClickListener {
    final MatchDetailActivity activity;

    MatchDetailActivity$2(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoadingView();
        this.activity.getDataFromNet();
    }
}
