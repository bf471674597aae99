/*
 * Opens the Olympic schedule screen. startActivity packs the title, column id and category into an
 * intent, and getFragment hosts OlympicScheduleController in a ControllerContainerFrag with the
 * bundle it is given.
 */
package com.tencent.news.sports.olympics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;

public class OlympicScheduleActivity extends SportsCommonTitleBarFragActivity {

    public static void startActivity(Context context, String title, String columnId, String category) {
        Intent intent = new Intent(context, OlympicScheduleActivity.class);
        // The title travels under its own "title" key, separate from the controller bundle.
        intent.putExtra("title", title);
        intent.putExtras(OlympicScheduleController.newBundle(columnId, category));
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return ControllerContainerFrag.newInstance(OlympicScheduleController.class, bundle);
    }
}
