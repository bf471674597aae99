/*
 * Entry activity for the competition library. startActivity stores the sport under the sports_ext
 * extra, and getFragment hands its bundle to CompetitionDBNavFragment.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

/**
 * @description: 赛事库源Activity
 */
public class CompetitionDBActivity extends SportsCommonFragmentActivity {

    private static final String TAG = "CompetitionDBActivity";

    public static void startActivity(Context context, String sport) {
        Intent intent = new Intent(context, CompetitionDBActivity.class);
        // The sport is the only extra set here. The nav fragment receives whatever bundle the base
        // activity passes to getFragment.
        intent.putExtra("sports_ext", sport);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle extraBundle) {
        return CompetitionDBNavFragment.newInstance(extraBundle);
    }
}
