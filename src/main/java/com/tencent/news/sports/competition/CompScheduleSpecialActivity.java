/*
 * Screen that hosts the schedule tab container under a title bar. startActivity puts the title,
 * the column, the search key and an optional game type into the launch intent. getFragment builds
 * the tab fragment from a bundle. That fragment calls back when its tab bar is shown or hidden so
 * the title bar divider can be switched.
 */
package com.tencent.news.sports.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.widget.TitleBar;

public class CompScheduleSpecialActivity extends SportsCommonTitleBarFragActivity implements CompScheduleSpecialNavFragment.ISpecialNavBarVisibilityChangeListener {
    private static final String TAG = "CompScheduleSpecialActivity";

    /**
     * @param title       大标题
     * @param columnId    专栏ID
     * @param searchKey   搜索关键字
     * @param gameType    游戏类型,可能为null
     */
    public static void startActivity(Context context, String title, String columnId, String searchKey, String gameType) {
        Intent intent = new Intent(context, CompScheduleSpecialActivity.class);
        intent.putExtra("title", title);
        // These bundle keys match the ones the fragment reads in initData.
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnId);
        bundle.putString("searchKey", searchKey);
        bundle.putString("gameType", gameType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String columnId, String searchKey) {
        // A null game type makes the fragment build the schedule tab without a game type.
        startActivity(context, title, columnId, searchKey, null);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return CompScheduleSpecialNavFragment.newInstance(bundle);
    }

    @Override
    public void onSpecialNavBarVisibilityChanged(boolean visible) {
        // 导航栏显示时隐藏titleBar的分隔线
        if (mTitleBar != null) {
            // The divider shows only while the tab bar is hidden, e.g. when there is a single tab.
            mTitleBar.setBottomDividerVisible(!visible);
        }
    }
}
