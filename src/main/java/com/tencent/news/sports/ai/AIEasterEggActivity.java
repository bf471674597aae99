/*
 * Screen for the AI easter-egg feature that reuses the SportsCommonFragmentActivity shell: launch
 * starts it from any Context, and getFragment supplies the content fragment from
 * AIEasterEggFragmentFactory, ignoring the saved state bundle.
 */
package com.tencent.news.sports.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class AIEasterEggActivity extends SportsCommonFragmentActivity {



    public static void launch(Context context) {
        context.startActivity(new Intent(context, AIEasterEggActivity.class));
    }
    @Override
    protected SportBaseFragment getFragment(@Nullable Bundle savedInstanceState) {
        return AIEasterEggFragmentFactory.create();
    }

}
