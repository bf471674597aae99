package com.tencent.news.sports.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

/**
 * Pull-to-refresh listener that reloads the match detail data from the network.
 */
class MatchDetailActivity$1 implements DLOnRefreshListener {
    final MatchDetailActivity activity;

    MatchDetailActivity$1(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.getDataFromNet();
    }
}
