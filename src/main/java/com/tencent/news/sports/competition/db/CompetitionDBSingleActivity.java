/*
 * Hosts a single competition data page. Its static starters put a title and a
 * CompetitionDBController bundle into the Intent. getFragment wraps CompetitionDBController in a
 * ControllerContainerFrag built with that bundle.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.pojo.ExtParam;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData.ScheduleCustomItem;

public class CompetitionDBSingleActivity extends SportsCommonTitleBarFragActivity {

    /**
     * The context must not be null, because it is used without a check. The title travels as the
     * "title" extra, next to the bundle built from the nav item.
     */
    public static void startActivity(Context context, String title, ScheduleCustomItem scheduleNavData) {
        Intent intent = new Intent(context, CompetitionDBSingleActivity.class);
        intent.putExtra("title", title);
        intent.putExtras(CompetitionDBController.newBundle(scheduleNavData));
        context.startActivity(intent);
    }

    //跳转到NBA大数据页面
    public static void startNBAActivity(Context context) {
        if (context != null) {
            ScheduleCustomItem nbaItem = ScheduleCustomItem.createNbaItemInfo();
            startActivity(context, nbaItem.getName(), nbaItem);
        }
    }

    //大数据页面
    public static void statActivity(Context context, ExtParam extParam) {
        if (extParam != null) {
            ScheduleCustomItem navItem =
                    ScheduleCustomItem.newItem(
                            extParam.name, extParam.columnId);
            navItem.setRankColumn(extParam.rankColumn);
            navItem.setDesc(extParam.desc);
            startActivity(context, extParam.name, navItem);
        }
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return ControllerContainerFrag.newInstance(CompetitionDBController.class, bundle);
    }
}
