/*
 * Launches a fragment activity whose content is the football nav fragment, built from the bundle
 * given to getFragment; startActivity puts no extras in the intent.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class CompetitionDBFootballActivity extends SportsCommonFragmentActivity {

    private static final String TAG = "CompetitionDBFootballActivity";

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompetitionDBFootballActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle data) {
        // newInstance stores the given bundle as the fragment's arguments.
        return CompetitionDBFootballNavFragment.newInstance(data);
    }
}
