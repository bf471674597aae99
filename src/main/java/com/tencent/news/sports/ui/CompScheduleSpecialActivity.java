/*
 * Hosts a special-event schedule column. The column id and search key from the intent arrive in
 * getFragment and are passed to CompScheduleSpecialNavFragment. When that fragment reports whether
 * its tab bar is visible, the title bar's bottom divider is toggled to match.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.ui.base.SportBaseFragment;

/**
 * 赛程特殊父容器Activity（控制显示头部导航，和信息流区域两部分）
 *
 */
public class CompScheduleSpecialActivity extends SportsCommonTitleBarFragActivity implements CompScheduleSpecialNavFragment.ISpecialNavBarVisibilityChangeListener {
    private static final String TAG = "CompScheduleSpecialActivity";
    private static final String EXTRA_KEY_COLUMN_ID = "CompScheduleSpecialActivity_EXTRA_KEY_COLUMN_ID";
    private static final String EXTRA_KEY_COLUMN_SEARCH_KEY = "CompScheduleSpecialActivity_EXTRA_KEY_COLUMN_SEARCH_KEY";

    /**
     * Defaults to "" and keeps that value when getFragment receives no bundle.
     */
    private String mColumnId = "";  // 专栏ID

    private String mColumnSearchKey = "";  // 专栏SEARCHKEY

    /**
     * convinience function for quick start an CompScheduleSpecialActivity
     *
     * @param ctx
     * @param title
     * @param columnId
     * @param columnSearchKey
     */
    public static void startActivity(Context ctx, String title, String columnId, String columnSearchKey) {
        Intent intent = new Intent(ctx, CompScheduleSpecialActivity.class);
        intent.putExtra("SportsCommonTitleBarFragActivity_KEY_TITLE_BAR_TXT", title);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_COLUMN_ID, columnId);
        bundle.putString(EXTRA_KEY_COLUMN_SEARCH_KEY, columnSearchKey);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected SportBaseFragment getFragment(Bundle argsBundle) {
        if (argsBundle != null) {
            mColumnId = argsBundle.getString(EXTRA_KEY_COLUMN_ID);
            // Bundle.getString returns null for a missing key, so these fields can become null
            // even though they start as "".
            mColumnSearchKey = argsBundle.getString(EXTRA_KEY_COLUMN_SEARCH_KEY);
        }

        return CompScheduleSpecialNavFragment.newInstance(mColumnId, mColumnSearchKey);
    }

    @Override
    public void onSpecialNavBarVisibilityChanged(boolean visible) {
        if (mTitleBar != null) {
            // The divider is hidden while the nav bar is shown and shown when the bar is gone, so
            // only one line separates the title from the content.
            mTitleBar.setBottomDividerVisible(!visible);
        }
    }
}
