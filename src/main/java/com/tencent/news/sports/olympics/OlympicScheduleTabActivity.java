/*
 * Opens the Olympic schedule screen under a common title bar. startActivity puts the title and
 * column id into the intent extras, getFragment builds an OlympicScheduleNavFragment from that
 * column id, and the listener callback hides the title bar's bottom divider while the fragment's
 * nav bar is visible.
 */
package com.tencent.news.sports.olympics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.widget.TitleBar;

public class OlympicScheduleTabActivity extends SportsCommonTitleBarFragActivity implements OlympicScheduleNavFragment.IOlympicNavBarVisibilityChangeListener
{
    public static void startActivity(Context context, String columnId, String title)
    {
        final Intent intent = new Intent(context, OlympicScheduleTabActivity.class);
        intent.putExtra("title", title);
        final Bundle bundle = new Bundle();
        bundle.putString("columnId",columnId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle extras)
    {
        // Defaults to empty when there are no extras; getString can still return null if the key
        // is absent.
        String columnId = "";
        if(extras != null)
        {
            columnId = extras.getString("columnId");
        }
        final OlympicScheduleNavFragment scheduleNavFragment = OlympicScheduleNavFragment.newInstance(columnId);
        return scheduleNavFragment;
    }

    @Override
    public void onSpecialNavBarVisibilityChanged(boolean visibility)
    {
        /**
         * 当tab 按一生效时候，在tabactivity 就不在显示分割线
         * */
        TitleBar titleBar = mTitleBar;
        if(titleBar != null)
        {
            // Inverted so the divider shows only when the nav bar is hidden, which keeps two
            // separator lines from stacking.
            titleBar.setBottomDividerVisible(!visibility);
        }
    }
}
