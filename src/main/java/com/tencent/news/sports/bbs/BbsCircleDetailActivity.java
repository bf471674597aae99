/*
 * Opens the circle detail screen: startActivity stores the circle id under the "moduleId" extra,
 * and getFragment wraps the given bundle in a new BbsCircleDetailFragment, which reads that key as
 * its circle id.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class BbsCircleDetailActivity extends SportsCommonFragmentActivity {

    public static void startActivity(Context context, String circleId) {
        Intent intent = new Intent(context, BbsCircleDetailActivity.class);
        intent.putExtra("moduleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        BbsCircleDetailFragment fragment = new BbsCircleDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
