/*
 * Starts the football database detail screen. It builds its intent the same way as the basketball
 * screen, then hosts CompetitionDBFootDetailController in a ControllerContainerFrag with the
 * argument bundle.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

/**
 * 足球库详情Activity
 *
 */
public class CompDBFootDetailActivity extends SportsCommonTitleBarFragActivity {
    private static final String TAG = "com.tencent.news.sports.ui_CompetitionDBFootDetailController";

    public static void startActivity(Context context, String title, String competitionId, CompetitionRecordPO.TabIndexItem firstIndexItem) {
        Intent intent = new Intent(context, CompDBFootDetailActivity.class);
        intent.putExtra("SportsCommonTitleBarFragActivity_KEY_TITLE_BAR_TXT", title);
        // The arguments are packed by CompetitionDBBasketDetailController.newBundle, so the
        // football controller reads the same bundle layout.
        intent.putExtras(CompetitionDBBasketDetailController.newBundle(
                competitionId,
                firstIndexItem == null ? "" : firstIndexItem.tabType));
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle argsBundle) {
        return ControllerContainerFrag.newInstance(CompetitionDBFootDetailController.class, argsBundle);
    }
}
