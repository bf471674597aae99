/*
 * Hosts the FIBA team list fragment under a title bar that shows the fixed "fiba_teams" string
 * resource. startActivity passes only the column id, and the fragment reads it from the arguments
 * it is given.
 */
package com.tencent.news.sports.fiba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.widget.TitleBar;

/**
 * Fiba球队列表
 */
public class FibaTeamListActivity extends SportsCommonTitleBarFragActivity
{
    public static void startActivity(Context context, String columnId)
    {
        // A null context or an empty column id starts nothing.
        if (context != null && !TextUtils.isEmpty(columnId))
        {
            Intent intent = new Intent(context, FibaTeamListActivity.class);
            intent.putExtra("columnId", columnId);
            context.startActivity(intent);
        }
    }

    @Override
    protected SportBaseFragment getFragment(Bundle data)
    {
        FibaTeamListFragment teamListFragment = new FibaTeamListFragment();
        // The fragment reads "columnId" from these arguments and finishes the activity when it is
        // empty, so the bundle has to carry that value.
        teamListFragment.setArguments(data);
        return teamListFragment;
    }

    @Override
    protected void initView()
    {
        TitleBar titleBar = mTitleBar;
        if (titleBar != null) titleBar.setTitle(Application.getStringFromRes(R.string.fiba_teams));
    }
}
