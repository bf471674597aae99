/*
 * Opens a title-bar screen listing a competition's teams. startActivity writes the title plus the
 * column id and tab type bundle into the intent. getFragment passes those extras to a
 * ControllerContainerFrag hosting CompetitionDBFootDetailController.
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
 * @description: 参赛球队列表
 */
public class CompDBFootDetailActivity extends SportsCommonTitleBarFragActivity {

    private static final String TAG = "com.tencent.news.sports.ui_CompetitionDBFootDetailController";

    public static void startActivity(Context context, String title, String columnId, CompetitionRecordPO.TabIndexItem tabIndexItem) {
        Intent intent = new Intent(context, CompDBFootDetailActivity.class);
        intent.putExtra("title", title);
        // The bundle comes from CompetitionDBBaseController.newBundle, so it uses the keys the
        // base controller's initData looks up. A missing tab item is sent as an empty tab type.
        intent.putExtras(CompetitionDBBaseController.newBundle(columnId, tabIndexItem == null ? "" : tabIndexItem.tabType));
        context.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return ControllerContainerFrag.newInstance(CompetitionDBFootDetailController.class, bundle);
    }
}
