/*
 * Opens the schedule screen: startActivity launches this activity with no extras, and the base
 * activity's getFragment hook fills it with an NScheduleDBNavFragment built from whatever bundle
 * the base class passes in.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.ui.base.SportBaseFragment;

/**
 * 赛程Activity
 */
public class NScheduleDBActivity extends SportsCommonFragmentActivity{
    private static final String TAG = "com.tencent.news.sports.ui_CompetitionDBNavFragment";

    /**
     * 启动入口
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NScheduleDBActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return NScheduleDBNavFragment.newInstance(bundle);
    }
}
