/*
 * Opens the schedule screen with an optional column id and a jump-to-sports flag stored as intent
 * extras, and builds its fragment from the arguments bundle the base activity hands in.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

/**
 * Schedule screen hosting NScheduleDBNavFragment. Options are passed as intent extras.
 */
public class NScheduleDBActivity extends SportsCommonFragmentActivity {


    public static void start(Context context) {

        startWithColumn(context, null, false);
    }

    public static void startWithJumpFlag(Context context, boolean isJumpToSports) {
        startWithColumn(context, null, isJumpToSports);
    }

    /**
     * Both other start methods route here with a null columnId, so the "columnId" extra is always
     * written, possibly as null.
     */
    public static void startWithColumn(Context context, String columnId, boolean isJumpToSports) {
        Intent intent = new Intent(context, NScheduleDBActivity.class);
        intent.putExtra("columnId", columnId);
        intent.putExtra("EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS", isJumpToSports);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle arguments) {
        // Arguments pass through unchanged to the fragment factory.
        return NScheduleDBNavFragment.newInstance(arguments);
    }


}
