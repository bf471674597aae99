/*
 * Screen that hosts MatchVideoListFragment under the shared title bar. startActivity puts the
 * competition id into the intent. getFragment builds the fragment from an id read from the saved
 * state bundle. initView sets a default title and hides the divider and action button, and
 * onGetActivityTitle lets a later caller replace that title.
 */
package com.tencent.news.sports.harddisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.utils.Loger;

public class MatchVideoListActivity extends SportsCommonTitleBarFragActivity implements SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener{
    private static final String TAG = "MatchVideoListActivity";

    public static void startActivity(String competitionId, Context context) {
        Intent intent = new Intent(context, MatchVideoListActivity.class);
        intent.putExtra("competitionId", competitionId);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle savedInstanceState) {
        // A null bundle gives the fragment a null id.
        String competitionId = savedInstanceState == null ? null : savedInstanceState.getString("competitionId");
        return MatchVideoListFragment.newInstance(competitionId);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        Loger.e(TAG, "doOnCreate");
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, and the null check covers the case where mTitleBar is not
        // present.
        if (mTitleBar != null) {
            mTitleBar.setBottomDividerVisible(false);
            mTitleBar.hideActionBtn();
            mTitleBar.setOnBackBtnPressListener(this::finish);
            mTitleBar.setTitle(Application.getStringFromRes(R.string.harddisk_title));
        }
    }

    @Override
    public void onGetActivityTitle(String s) {
        // A null title is ignored, so the default title set in initView stays.
        if (mTitleBar != null && s != null) {
            mTitleBar.setTitle(s);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        super.setFullScreen(isFullScreen);
        // Passes the full-screen flag on, so slide-back is forced off whenever full screen is
        // turned on.
        forceDisableSlideBack(isFullScreen);
    }
}
