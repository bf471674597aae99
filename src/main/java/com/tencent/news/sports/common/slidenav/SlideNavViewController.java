/*
 * Controller that calls loadData only on the first onShow; later shows run only the base onShow.
 */
package com.tencent.news.sports.common.slidenav;

import android.content.Context;

import com.tencent.news.sports.common.ui.SportsViewController;

import java.util.HashMap;

/**
 * Controller for SlideNavBar; loads its data once, on first show. Subclasses implement loadData().
 */
public abstract class SlideNavViewController extends SportsViewController {
    private boolean mHasDispatchLoad = false;

    public SlideNavViewController(Context activity, HashMap<String, Object> params) {
        super(activity, params);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (!mHasDispatchLoad) {
            // The flag is set before loadData runs, so an onShow that arrives during loading does
            // not dispatch the load again.
            mHasDispatchLoad = true;
            loadData();
        }
    }

    protected abstract void loadData();

}
