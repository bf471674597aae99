package com.tencent.news.sports.ui;

import android.view.View;

/**
 * Click listener that hides the guide mask view when it is tapped.
 */
class MatchDetailActivity$3 implements View.OnClickListener {
    final MatchDetailActivity activity;

    MatchDetailActivity$3(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideGuideMaskView();
    }
}
