/*
 * Web page for other rank pages that keeps the enclosing match bar's title in step with its own.
 * It sends the title when the views are built and again on each fragment resume. Instances come
 * only from create, since the constructor is private.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.IMatchBarInterface;
import com.tencent.news.sports.common.ui.MatchBarBaseFragment;
import com.tencent.news.sports.common.widget.webview.SportWebViewController;

/**
 * 状元榜其他页面
 *
 */
class PropWebController extends SportWebViewController implements MatchBarBaseFragment.IFragmentResumeInterface {

    public static PropWebController create(Context context, String url, String title) {
        // Builds the base web arguments from the url and title and wraps them in a new controller.
        Bundle args = newBundle(url, title, true);
        return new PropWebController(context, args);
    }

    private PropWebController(Context context, Bundle arguments) {
        super(context, BundleMaps.toMap(arguments));
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.updateMatchBar(mTitle);
    }

    @Override
    protected int getInAnimation() {
        return 3;
    }

    @Override
    protected int getOutAnimation() {
        return 4;
    }

    @Override
    public void triggerShare() {

    }


    @Override
    protected void updateMatchBar(String title) {
        // A null title is stored as an empty string, so the mTitle resent on later resumes is
        // never null. The bar is updated only when a parent implements IMatchBarInterface.
        if (title == null) {
            title = "";
        }
        mTitle = title;

        IMatchBarInterface matchBarInterface = findInterfaceByClass(getParent(), IMatchBarInterface.class);
        if (matchBarInterface != null) {
            matchBarInterface.notifyBarChange(mTitle);
        }
    }


    @Override
    public void onFragmentResume() {
        updateMatchBar(mTitle);
    }
}
