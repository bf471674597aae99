/*
 * Forwards the download view's open request to the fragment's openKbsSchedulePage, which a
 * subclass may override.
 */
package com.tencent.news.sports.ui;

import com.tencent.news.sports.common.widget.DownloadAndOpenKBSView;

class OpenKbsPageListener implements DownloadAndOpenKBSView.IOpenQQSportsListener {
    final BaseScheduleFragment fragment;

    OpenKbsPageListener(BaseScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openQQSports() {
        fragment.openKbsSchedulePage();
    }
}
