/*
 * Opens a FIBA schedule screen inside the common title-bar fragment activity. startActivity passes
 * a column id, either a default one or the caller's, and initData reads it back and closes the
 * screen when it is missing. getFragment builds a single-schedule controller fragment for that
 * column.
 */
package com.tencent.news.sports.fiba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;

/**
 * FIBA赛程
 */
public class FibaScheduleActivity extends SportsCommonTitleBarFragActivity
{
    /**
     * Column used by the no-argument startActivity overload.
     */
    private static final String DEFAULT_COLUMID = "100331";
    private String mColumnId;

    public static void startActivity(Context context)
    {
        startActivity(context, Application.getStringFromRes(R.string.schedule), DEFAULT_COLUMID);
    }

    public static void startActivity(Context context, String title, String columnId)
    {
        // A null context or an empty column id starts nothing.
        if (context != null && !TextUtils.isEmpty(columnId))
        {
            Intent intent = new Intent(context, FibaScheduleActivity.class);
            intent.putExtra("columnId", columnId);
            intent.putExtra("title", title);
            // Starting an activity from a context that is not an Activity needs a new task, so the
            // flag is added only in that case.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected SportBaseFragment getFragment(Bundle data)
    {
        // The data bundle is ignored, and the fragment is built only from mColumnId as read in
        // initData.
        return ControllerContainerFrag.newInstance(NScheduleSingleController.class,
                NScheduleBaseController.newBundle(mColumnId));
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        if (intent != null)
            mColumnId = intent.getStringExtra("columnId");

        if (TextUtils.isEmpty(mColumnId)) finish();
    }
}
