/*
 * Hosts the topic-posting fragment full screen, with slide-back and immersive mode both turned
 * off. openPostTopic starts it with a "moduleId" extra. The fragment built in getFragment is kept
 * in a field, so activity results and back presses are forwarded to it.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class BbsPostTopicActivity extends SportsCommonFragmentActivity {

    public static final int REQUEST_CODE_SELECT_CIRCLE = 2;
    public static final int REQUEST_CODE_TAKE_PHOTO = 3;

    public static void openPostTopic(final Activity activity, final String moduleId) {
        if (activity != null) {
            final Intent intent = new Intent(activity, BbsPostTopicActivity.class);
            intent.putExtra("moduleId", moduleId);
            activity.startActivity(intent);
        }
    }


    @Override
    protected SportBaseFragment getFragment(final Bundle bundle) {
        // Each call builds a fresh fragment and replaces the stored reference, so forwarding
        // always targets the latest one.
        bbsPostTopicFragment = new BbsPostTopicFragment();
        bbsPostTopicFragment.setArguments(bundle);
        return bbsPostTopicFragment;
    }

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Swipe-to-go-back is disabled, which leaves the back press, routed through the fragment
        // below, as the way to leave.
        forceDisableSlideBack(true);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens launched here are passed on to the fragment.
        if (bbsPostTopicFragment != null) {
            bbsPostTopicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has handled the back press itself, and the activity
        // stays open.
        if (bbsPostTopicFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private BbsPostTopicFragment bbsPostTopicFragment;

}
