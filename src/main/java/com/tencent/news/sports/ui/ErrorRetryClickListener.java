/*
 * Retry handler for the error view: it shows loading, marks a request as begun, then asks the
 * model to refresh.
 */
package com.tencent.news.sports.ui;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final BaseScheduleFragment fragment;

    ErrorRetryClickListener(BaseScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoadingView();
        fragment.notifyNetReqBegin();
        fragment.getDataFromNet();
    }
}
