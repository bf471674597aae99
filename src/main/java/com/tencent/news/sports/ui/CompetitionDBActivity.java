/*
 * Entry activity for the competition database home. It is launched with no extras, and getFragment
 * hands whatever argument bundle the base class passes to CompetitionDBNavFragment.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.ui.base.SportBaseFragment;

/**
 * 赛事首页（FragmentActivity）
 *
 */
public class CompetitionDBActivity extends SportsCommonFragmentActivity {
    private static final String TAG = "com.tencent.news.sports.ui_CompetitionDBNavFragment";

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompetitionDBActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle argsBundle) {
        // The bundle from the base class is passed through unchanged, so the nav fragment decides
        // how to read it.
        return CompetitionDBNavFragment.newInstance(argsBundle);
    }
}
