/*
 * Hosts the community list screen: startActivity launches it with no extras, and getFragment
 * ignores its bundle and returns a new BbsListFragment on each call.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

/**
 * 社区列表页面
 */
public class BbsListActivity extends SportsCommonFragmentActivity {

    public static void startActivity(Context context) {
        final Intent intent = new Intent(context, BbsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return new BbsListFragment();
    }


}
