/*
 * Hosts the World Cup video screen. startActivity launches it with an intent that has no extras,
 * and getFragment builds the video tab fragment from the bundle the base activity passes in.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class WorldCupVideoActivity extends SportsCommonFragmentActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WorldCupVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return WorldCupVideoNavFragment.newInstance(bundle);
    }

}
