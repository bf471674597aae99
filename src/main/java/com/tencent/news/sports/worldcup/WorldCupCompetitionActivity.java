/*
 * Hosts the competition navigation fragment under a title bar whose action button shares the
 * bracket. startActivity packs the title and the fragment arguments into the intent, and
 * getFragment reads the fragment arguments back. The fragment reports its title through
 * onGetActivityTitle and toggles the share button through onPageSelectedRoundMap. A tap on the
 * share button is forwarded to the fragment's onShareBtnIvClick.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.TitleBar;

public class WorldCupCompetitionActivity extends SportsCommonTitleBarFragActivity
        implements WorldCupCompetitionNavFragment.IOnPageSelectedChangeListener, SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener {
    private static final String TAG = "WorldCupCompetitionActivity";

    /**
     * Uses an empty tab type.
     */
    public static void startActivity(Context context, String columnId, String title) {
        startActivity(context, columnId, title, "");
    }

    public static void startActivity(Context context, String columnId, String title, String tabType) {
        Intent intent = new Intent(context, WorldCupCompetitionActivity.class);
        // The title is a separate extra, while columnId and tabType travel in the bundle that
        // getFragment receives.
        intent.putExtra("title", title);
        Bundle b = new Bundle();
        b.putString("columnId", columnId);
        b.putString("tabType", tabType);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mTitleBar != null) {
            // The action button is given the share icon each time the theme is applied, after the
            // base class has applied its own theming.
            mTitleBar.applyThemeActionBtn(R.drawable.nav_share_icon);
        }
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        // A null bundle gives empty strings. A bundle without these keys passes null values on to
        // newBundle.
        String columnId = bundle == null ? "" : bundle.getString("columnId");
        String tabType = bundle == null ? "" : bundle.getString("tabType");
        return WorldCupCompetitionNavFragment.newInstance(WorldCupCompetitionNavFragment.newBundle(columnId, tabType));
    }

    @Override
    protected void initView() {
        super.initView();

        if (mTitleBar != null) {
            // The button click is wired here, but whether the button is visible is decided by
            // onPageSelectedRoundMap.
            mTitleBar.setOnActionBtnClickListener(new TitleBar.IOnActionBtnClickListener() {
                @Override
                public void onActionBtnClick() {
                    onShareBtnClick();
                }
            });
            mTitleBar.setBottomDividerVisible(false);
        }
    }

    private void onShareBtnClick() {
        Loger.d(TAG, "-->onShareBtnClick()");
        // Rapid repeated taps are dropped so that sharing is not started twice.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }

        Fragment fragment = getCurrentInnerFragment();
        // Does nothing if the current inner fragment is not the navigation fragment, for example
        // before it is attached.
        if (!(fragment instanceof WorldCupCompetitionNavFragment)) {
            return;
        }

        ((WorldCupCompetitionNavFragment) fragment).onShareBtnIvClick();
    }

    @Override
    public void onGetActivityTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 选中对阵图页时显示操作按钮，否则隐藏
     */
    @Override
    public void onPageSelectedRoundMap(boolean isSelected) {
        if (mTitleBar != null) {
            if (isSelected) {
                mTitleBar.showActionBtn();
            } else {
                mTitleBar.hideActionBtn();
            }
        }
    }
}
