/*
 * Starts the basketball database detail screen. The launcher puts the title-bar text in the intent
 * along with the controller's argument bundle, and getFragment hosts
 * CompetitionDBBasketDetailController in a ControllerContainerFrag that receives those arguments.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

/**
 * 篮球库详情Activity
 *
 */
public class CompDBBasketDetailActivity extends SportsCommonTitleBarFragActivity {
    private static final String TAG = "CompDBBasketDetailActivity";

    public static void startActivity(Context context, String title, String competitionId, CompetitionRecordPO.TabIndexItem firstIndexItem) {
        Intent intent = new Intent(context, CompDBBasketDetailActivity.class);
        intent.putExtra("SportsCommonTitleBarFragActivity_KEY_TITLE_BAR_TXT", title);
        // A null firstIndexItem passes "" as the tab type instead of failing.
        intent.putExtras(CompetitionDBBasketDetailController.newBundle(
                competitionId,
                firstIndexItem == null ? "" : firstIndexItem.tabType));
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle argsBundle) {
        return ControllerContainerFrag.newInstance(CompetitionDBBasketDetailController.class, argsBundle);
    }
}
