/*
 * Two-tab container for a competition's data board. The bundle carries a ScheduleCustomItem. Its
 * rank columns at index 0 and 1 give the tab titles and decide which controller each tab's
 * ControllerContainerFrag hosts: team ranking, basketball player records or football player
 * records. The tabs are set up once, on the first onShow, which selects the left tab. Each
 * selection creates that side's fragment on first use, restyles both tab labels, hides the other
 * fragment, shows this one and passes onShow/onHide to the hosted controllers. mIsLeftSelected and
 * mIsTabInit let applyTheme repaint the current selection.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.SportsViewController;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.SportBaseActivity;
import com.tencent.news.sports.utils.boss.ColumnStatReporter;
import com.tencent.news.sports.utils.boss.SportsBossTracker;
import com.tencent.news.sports.utils.FragmentUtils;
import com.tencent.news.sports.utils.SportsLogger;

import java.io.Serializable;

/**
 * desc:比赛详情 tab 栏目总容器的 Controller
 * <ol>
 *     <li>tab 栏目：球队榜、篮球球员技术统计、足球球员技术统计</li>
 *     <li>tab切换时隐藏/显示已创建的 fragment</li>
 * </ol>
 */

public class CompetitionDBController extends SportsViewController {

    private static final String TAG = "CompetitionDBController";
    private static final String SCHEDULE_ITEM_KEY = "CompetitionDBController_SCHEDULE_ITEM_KEY";
    /**
     * Stays null if the bundle lacks it or holds another type. Tab titles and fragment creation
     * then do nothing.
     */
    private ScheduleCustomData.ScheduleCustomItem scheduleItem;

    private View mTopContainer;
    private View mTopSepLine;
    private TextView mTabLeftTv;
    private TextView mTabRightTv;
    private FrameLayout mControllerContainer;

    private static final String FRAG_TAG_LEFT = "frag_left";
    private static final String FRAG_TAG_RIGHT = "frag_right";

    /**
     * Null until the tab is first selected. It also stays null when the column is missing or its
     * type matches none of the three known tabs.
     */
    private ControllerContainerFrag leftFragment;
    private ControllerContainerFrag rightFragment;

    private DLThemeSettingsHelper themeSettingsHelper = DLThemeSettingsHelper.getInstance();

    /**
     * The current tab. applyTheme reads it to repaint the matching side.
     */
    private boolean mIsLeftSelected = true;
    /**
     * Set on the first onShow. It keeps tab setup to one run and stops applyTheme from selecting a
     * tab before then.
     */
    private boolean mIsTabInit = false;

    public static Bundle newBundle(ScheduleCustomData.ScheduleCustomItem scheduleItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_ITEM_KEY, scheduleItem);
        return bundle;
    }

    public CompetitionDBController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        if (bundle != null && bundle.containsKey(SCHEDULE_ITEM_KEY)) {
            Serializable obj = bundle.getSerializable(SCHEDULE_ITEM_KEY);
            scheduleItem = obj instanceof ScheduleCustomData.ScheduleCustomItem ? (ScheduleCustomData.ScheduleCustomItem) obj : null;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_competition_db_layout;
    }

    @Override
    protected void initViews(View view) {
        SportsLogger.debug(TAG, "initViews");
        mTopContainer = view.findViewById(R.id.top_container);
        mTopSepLine = view.findViewById(R.id.top_sep_line);
        mTabLeftTv = (TextView) view.findViewById(R.id.tab_left);
        mTabRightTv = (TextView) view.findViewById(R.id.tab_right);
        mControllerContainer = (FrameLayout) view.findViewById(R.id.controller_container);

        // Each click re-runs the full selection, so clicking the tab that is already selected
        // still restyles it and calls onShow on its controller again.
        mTabLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabLeftSelected();
            }
        });

        mTabRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabRightSelected();
            }
        });
    }

    @Override
    public void onShow() {
        SportsLogger.debug(TAG, "onShow");
        super.onShow();
        // Tab titles and the first selection wait for the first show rather than initViews. Later
        // shows only report.
        if (!mIsTabInit) {
            mIsTabInit = true;
            initTopTabIndicator();
            onTabLeftSelected();
        }

        // track
        trackBossEvent();
    }

    @Override
    protected void notifyBackgroundUpdate() {
        // do nothing
    }

    public ScheduleCustomData.ScheduleCustomItem getScheduleItem() {
        return scheduleItem;
    }

    private void initTopTabIndicator() {
        SportsLogger.debug(TAG, "initTopTabIndicator()...this = " + this);
        // When scheduleItem is null, the top bar's visibility is left as the layout sets it.
        if (scheduleItem != null) {
            if (scheduleItem.getColumnSize() > 0) {

                ScheduleCustomData.RankColumn leftRankColumn = scheduleItem.getRankColumnByIdx(0);
                if (leftRankColumn != null && !TextUtils.isEmpty(leftRankColumn.getTabName())) {
                    if (mTabLeftTv != null) {
                        mTabLeftTv.setText(leftRankColumn.getTabName());
                        // The tag marks that this tab got a non-empty title. The visibility check
                        // below reads it.
                        mTabLeftTv.setTag(true);
                    }
                }
                ScheduleCustomData.RankColumn rightRankColumn = scheduleItem.getRankColumnByIdx(1);
                if (rightRankColumn != null && !TextUtils.isEmpty(rightRankColumn.getTabName())) {
                    if (mTabRightTv != null) {
                        mTabRightTv.setText(rightRankColumn.getTabName());
                        mTabRightTv.setTag(true);
                    }
                }

                // The tab bar shows only when both tabs got titles. For example, if only column 0
                // has a name, the right tag stays null and the bar is GONE while the left content
                // still loads.
                mTopContainer.setVisibility(mTabLeftTv.getTag() == null || mTabRightTv.getTag() == null ? View.GONE : View.VISIBLE);

            } else {
                // No columns means no tab bar. The container below stays empty, because the
                // fragment lookups return null.
                mTopContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a rank column to a fragment that wraps the matching controller class. It returns null
     * for a null column or an unknown tab type.
     */
    private ControllerContainerFrag getSportsViewControllerFragment(String columnId, ScheduleCustomData.RankColumn rankColumn) {
        SportsLogger.debug(TAG, "getSportsViewController columnId=" + columnId + ", rankColumn=" + rankColumn + ", this=" + this);
        ControllerContainerFrag controller = null;
        if (rankColumn != null) {
            // 具体点击的栏目根据type不同处理不同数据UI展示
            Bundle newBundle = CompetitionDBBaseController.newBundle(columnId, rankColumn.getTabType());
            if (rankColumn.isTeamTab()) {
                // 球队榜
                controller = ControllerContainerFrag.newInstance(CompetitionDBRankController.class, newBundle);
            } else if (rankColumn.isBasketabllPlayerTab()) {
                // 篮球球员技术统计
                controller = ControllerContainerFrag.newInstance(CompetitionDBBasketRecordController.class, newBundle);
            } else if (rankColumn.isFootballPlayerTab()) {
                // 足球球员技术统计
                controller = ControllerContainerFrag.newInstance(CompetitionDBFootRecordController.class, newBundle);
            }

        }
        return controller;
    }

    @Override
    public void applyTheme() {
        mControllerContainer.setBackgroundColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
        mTopContainer.setBackgroundColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
        mTopSepLine.setBackgroundColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.divider));
        // Re-running the current selection repaints the tab colours and drawables in the new
        // theme. The fragment already exists, so nothing is recreated, but onShow/onHide run again
        // on the hosted controllers.
        if (mIsTabInit) {
            if (mIsLeftSelected) {
                onTabLeftSelected();
            } else {
                onTabRightSelected();
            }
        }
    }

    private void initLeftTab() {
        SportsLogger.debug(TAG, "initLeftTab(), this = " + this);
        FragmentManager fragmentManager = getFragmentManager();
        // The fragment is created at most once per controller. Without a schedule item or a
        // FragmentManager, nothing happens.
        if (scheduleItem != null && fragmentManager != null && null == leftFragment) {
            Fragment tmpLeftFragment = fragmentManager.findFragmentByTag(FRAG_TAG_LEFT);
            // If a fragment with this tag is already in the manager, no new one is added and
            // leftFragment stays null.
            if (tmpLeftFragment != null) {
                SportsLogger.debug(TAG, "already has a left fragment");
            } else {
                ScheduleCustomData.RankColumn leftRankColum = scheduleItem.getRankColumnByIdx(0);
                leftFragment = getSportsViewControllerFragment(scheduleItem.getColumnId(), leftRankColum);
                // The plugin activity is set only when the context is a SportBaseActivity. The
                // FragmentActivity cast relies on that class being one.
                if (leftFragment != null && getContext() instanceof SportBaseActivity) {
                    leftFragment.setPluginActivity((FragmentActivity) getContext());
                }
                if (leftFragment != null) {
                    // The tag is what the lookup above and the later hide/show calls use to find
                    // this fragment.
                    FragmentUtils.addFragment(fragmentManager, R.id.controller_container, leftFragment, FRAG_TAG_LEFT);
                }
            }
        }
    }

    private void initRightTab() {
        SportsLogger.debug(TAG, "initRightTab(), this = " + this);
        FragmentManager fragmentManager = getFragmentManager();
        // Same as the left tab but built from the rank column at index 1 and tagged
        // FRAG_TAG_RIGHT.
        if (scheduleItem != null && fragmentManager != null && null == rightFragment) {
            Fragment tmpRightFragment = fragmentManager.findFragmentByTag(FRAG_TAG_RIGHT);
            if (tmpRightFragment != null) {
                SportsLogger.debug(TAG, "already has a right fragment");
            } else {
                ScheduleCustomData.RankColumn rightRankColumn = scheduleItem.getRankColumnByIdx(1);
                rightFragment = getSportsViewControllerFragment(scheduleItem.getColumnId(), rightRankColumn);
                if (rightFragment != null && getContext() instanceof SportBaseActivity) {
                    rightFragment.setPluginActivity((FragmentActivity) getContext());
                }
                if (rightFragment != null) {
                    FragmentUtils.addFragment(fragmentManager, R.id.controller_container, rightFragment, FRAG_TAG_RIGHT);
                }
            }
        }
    }

    private void onTabLeftSelected() {
        // left tab init
        mIsLeftSelected = true;
        // The fragment is created first, so the showFragment call below has something to show.
        initLeftTab();
        // left tab init view
        mTabLeftTv.setTextColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_txt_select_color));
        ViewUtils.setBackground(mTabLeftTv,
                getTabLeftBg(R.color.competition_db_tab_bg_select_color));
        mTabRightTv.setTextColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_txt_normal_color));
        ViewUtils.setBackground(mTabRightTv,
                getTabRightBg(R.color.competition_db_common_bg_color));

        // hide right fragment, show left fragment
        FragmentUtils.hideFragment(getFragmentManager(), rightFragment, FRAG_TAG_RIGHT);
        FragmentUtils.showFragment(getFragmentManager(), leftFragment, FRAG_TAG_LEFT);

        // Hiding a fragment does not notify the hosted controllers, so their onShow/onHide are
        // called here. This keeps their own show-time reporting in step with the visible tab.
        if (leftFragment != null && leftFragment.getViewController() != null) {
            leftFragment.getViewController().onShow();
        }
        if (rightFragment != null && rightFragment.getViewController() != null) {
            rightFragment.getViewController().onHide();
        }
    }

    private void onTabRightSelected() {
        // right tab init
        mIsLeftSelected = false;
        // Mirrors onTabLeftSelected with the two sides swapped.
        initRightTab();
        // right tab init view
        mTabLeftTv.setTextColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_txt_normal_color));
        ViewUtils.setBackground(mTabLeftTv,
                getTabLeftBg(R.color.competition_db_common_bg_color));
        mTabRightTv.setTextColor(
                themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_txt_select_color));
        ViewUtils.setBackground(mTabRightTv,
                getTabRightBg(R.color.competition_db_tab_bg_select_color));
        // hide left fragment, show right fragment
        FragmentUtils.hideFragment(getFragmentManager(), leftFragment, FRAG_TAG_LEFT);
        FragmentUtils.showFragment(getFragmentManager(), rightFragment, FRAG_TAG_RIGHT);

        if (leftFragment != null && leftFragment.getViewController() != null) {
            leftFragment.getViewController().onHide();
        }
        if (rightFragment != null && rightFragment.getViewController() != null) {
            rightFragment.getViewController().onShow();
        }
    }

    /**
     * Builds the left half of the two-tab control. It is filled with the given colour and has a
     * 1dp outline in the selected colour. setCornerRadii takes x/y pairs for top-left, top-right,
     * bottom-right and bottom-left, so {r,r,0,0,0,0,r,r} rounds only the outer left corners by
     * 4dp.
     */
    private Drawable getTabLeftBg(int normalBgColorId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(themeSettingsHelper.getThemeColor(getContext(), normalBgColorId));
        drawable.setStroke(SystemUtil.dpToPx(1), themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_bg_select_color));
        int radius = SystemUtil.dpToPx(4);
        drawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        return drawable;
    }

    private Drawable getTabRightBg(int normalBgColorId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(themeSettingsHelper.getThemeColor(getContext(), normalBgColorId));
        drawable.setStroke(SystemUtil.dpToPx(1), themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_tab_bg_select_color));
        int radius = SystemUtil.dpToPx(4);
        // The mirror image of the left tab: only top-right and bottom-right get the 4dp radius, so
        // the two halves meet with square inner edges.
        drawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        return drawable;
    }

    @Override
    protected void releaseModels() {
    }

    /**
     * boss 上报点
     */
    private void trackBossEvent() {
        // The host activity decides which reporter records the show. Any other context reports
        // nothing, and a missing schedule item reports an empty column id.
        Context context = getContext();
        // 区分是从哪个页面过来的，走不同统计
        if (context instanceof CompetitionDBActivity) {
            // 单独赛程详情页面
            SportsBossTracker.trackCompetitionDBShow(null == scheduleItem ? "" : scheduleItem.getColumnId());
        } else if (context instanceof CompScheduleSpecialActivity) {
            // 赛程tab页栏目
            ColumnStatReporter.reportCompetitionDBShow(null == scheduleItem ? "" : scheduleItem.getColumnId());
        }
    }
}
