/*
 * Runnable that sets the given panel VISIBLE when run; because it changes a view, it has to run on
 * the UI thread.
 */
package com.tencent.news.sports.commentbar.view;

import android.view.View;

class ShowPanelRunnable implements Runnable {
    final PanelModelViewBase panel;

    ShowPanelRunnable(PanelModelViewBase panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setVisibility(View.VISIBLE);
    }
}
