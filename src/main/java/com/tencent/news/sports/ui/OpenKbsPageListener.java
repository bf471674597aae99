package com.tencent.news.sports.ui;

import com.tencent.news.sports.view.OnOpenQQSportsListener;

class OpenKbsPageListener implements OnOpenQQSportsListener {
    final BaseScheduleFragment fragment;

    OpenKbsPageListener(BaseScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openQQSports() {
        // This delegates, so a subclass override of the page launch applies.
        fragment.openKbsSchedulePage();
    }
}
