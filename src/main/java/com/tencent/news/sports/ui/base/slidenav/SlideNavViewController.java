/*
 * View controller that holds back its data load until it is first shown, then calls loadData once
 * per instance.
 */
package com.tencent.news.sports.ui.base.slidenav;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.common.SportsViewController;

public abstract class SlideNavViewController extends SportsViewController {

    private boolean mHasDispatchLoad = false;


    public SlideNavViewController(Context context, Bundle extras) {
        super(context, extras);
    }


    @Override
    public void onShow() {
        super.onShow();

        if (!mHasDispatchLoad) {
            // The flag is set before loadData runs, so later onShow calls never trigger another
            // load, even if that load fails.
            mHasDispatchLoad = true;
            loadData();
        }
    }


    protected abstract void loadData();
}
