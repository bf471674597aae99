/*
 * Opens a title-bar screen listing a competition's players. startActivity packs the title and a
 * bundle holding the column id and tab type into the intent. getFragment hosts
 * CompetitionDBBasketDetailController inside a ControllerContainerFrag built from those extras.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

/**
 * @description: 参赛球员列表
 */
public class CompDBBasketDetailActivity extends SportsCommonTitleBarFragActivity {

    private static final String TAG = "CompDBBasketDetailActivity";

    public static void startActivity(Context context, String title, String columnId, CompetitionRecordPO.TabIndexItem tabIndexItem) {
        Intent intent = new Intent(context, CompDBBasketDetailActivity.class);
        intent.putExtra("title", title);
        // A null tab item becomes an empty tab type, so the controller still receives the key.
        intent.putExtras(CompetitionDBBaseController.newBundle(columnId, tabIndexItem == null ? "" : tabIndexItem.tabType));
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle extraBundle) {
        return ControllerContainerFrag.newInstance(CompetitionDBBasketDetailController.class, extraBundle);
    }
}
