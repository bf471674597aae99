/*
 * Hosts a row of tabs over a container and shows one statistics page under it for each tab. The
 * schedule item is read in initData under SCHEDULE_ITEM_KEY, the key newBundle writes. On the
 * first onShow, initTopTabIndicator builds or reuses one TextView per rank column, tags each with
 * its column and selects index 0. Then updateTopContainerUI restyles every tab and calls
 * onTabSelected for each, which adds, shows or hides the fragment stored under getTabFragmentTag.
 * Clicks change mSelectedTab and rerun that pass, and applyTheme recolours the views and reruns
 * it; initViews must run first, since all of these read the found views.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBEvent;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData.RankColumn;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData.ScheduleCustomItem;

import java.io.Serializable;
import java.util.HashMap;

public class CompetitionDBController extends SportsViewController implements View.OnClickListener {

    private static final String TAG = "CompetitionDBController";
    private static final String SCHEDULE_ITEM_KEY = "CompetitionDBController_SCHEDULE_ITEM_KEY";
    private static final String CONTROLLER_TAG_PREFIX = "competition_db_";

    /**
     * Four dp converted to pixels once, when the class loads, and shared by all the radius arrays
     * below.
     */
    private static final int TAB_BACKGROUND_RADIUS = SystemUtil.dpToPx(4);
    /**
     * GradientDrawable corner radii are four x/y pairs in the order top-left, top-right,
     * bottom-right, bottom-left; here all four are rounded for the outer tab border.
     */
    private static final float[] TAB_CONTAINER_RADII = new float[] {
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS,
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS,
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS,
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS};
    /**
     * Only the top-left and bottom-left pairs are rounded, so the first tab follows the
     * container's left edge.
     */
    private static final float[] LEFT_TAB_RADII = new float[] {
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS,
            0, 0, 0, 0,
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS};
    /**
     * Inner tabs keep square corners so adjacent tabs meet flush.
     */
    private static final float[] MIDDLE_TAB_RADII = new float[] {
            0, 0, 0, 0,
            0, 0, 0, 0};
    /**
     * Only the top-right and bottom-right pairs are rounded, matching the container's right edge.
     */
    private static final float[] RIGHT_TAB_RADII = new float[] {
            0, 0, TAB_BACKGROUND_RADIUS,
            TAB_BACKGROUND_RADIUS, TAB_BACKGROUND_RADIUS,
            TAB_BACKGROUND_RADIUS, 0, 0};

    // 顶部容器相关的View
    private View mTopContainer;
    private View mTopSepLine;
    private LinearLayout mTopTabContainer;

    // 顶部容器数据
    private ScheduleCustomItem scheduleItem;
    /**
     * Null until the first onShow, and that null is what makes onShow build the tabs; it is
     * matched by reference against each tab's tag.
     */
    private RankColumn mSelectedTab;

    //控制器的容器
    private FrameLayout mControllerContainer;

    public CompetitionDBController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    /**
     * Zero width with weight 1 makes all tabs share the row equally; the size unit is pixels
     * because the dimension is already resolved to pixels.
     */
    private TextView createTabTv() {
        TextView tv = new TextView(mContext);
        float fontSize = Application.getDimensionPixelSize(R.dimen.text_hint1_size);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        return tv;
    }

    /**
     * Each call builds a new drawable, so no two tabs share one instance.
     */
    private static GradientDrawable getBgDrawable(int bgColor, float[] radii) {
        GradientDrawable gradientClipDrawable = new GradientDrawable();
        gradientClipDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientClipDrawable.setColor(bgColor);
        gradientClipDrawable.setCornerRadii(radii);
        return gradientClipDrawable;
    }

    private static GradientDrawable getLeftTabBgDrawable(int bgColor) {
        return getBgDrawable(bgColor, LEFT_TAB_RADII);
    }

    private static GradientDrawable getMiddleTabBgDrawable(int bgColor) {
        return getBgDrawable(bgColor, MIDDLE_TAB_RADII);
    }

    private static GradientDrawable getRightTabBgDrawable(int bgColor) {
        return getBgDrawable(bgColor, RIGHT_TAB_RADII);
    }

    /**
     * Chooses the page class from the column's kind: team tab gives the rank controller,
     * basketball player tab the basketball record controller, football player tab the football
     * record controller. A null column or any other kind returns null; the bundle passes column id
     * and tab type to the page.
     */
    private ControllerContainerFrag getSportsViewControllerFragment(String columnId, RankColumn rankColumn) {
        Loger.d(TAG, "getSportsViewController columnId=" + columnId + ", rankColumn=" + rankColumn + ", this=" + this);
        if (rankColumn != null) {
            final Bundle bundle = CompetitionDBBaseController.newBundle(columnId, rankColumn.getTabType());
            if (rankColumn.isTeamTab()) {
                return ControllerContainerFrag.newInstance(CompetitionDBRankController.class, bundle);
            } else if (rankColumn.isBasketballPlayerTab()) {
                return ControllerContainerFrag.newInstance(CompetitionDBBasketRecordController.class, bundle);
            } else if (rankColumn.isFootballPlayerTab()) {
                return ControllerContainerFrag.newInstance(CompetitionDBFootRecordController.class, bundle);
            }
        }
        return null;
    }

    /**
     * For category "1" and tab type "2" the tag is "competition_db_1_2", so each column's fragment
     * can be found again; a null column gives the bare prefix.
     */
    private static String getTabFragmentTag(RankColumn rankColumn) {
        if(rankColumn != null) {
            return CONTROLLER_TAG_PREFIX + rankColumn.getCategory() + "_" + rankColumn.getTabType();
        } else {
            return CONTROLLER_TAG_PREFIX;
        }
    }

    /**
     * A 1dp stroke in the outer colour drawn around the inner fill, with all corners rounded.
     */
    private static Drawable getTopTabContainerBg(int innerBgColor, int outerBgColor) {
        GradientDrawable gd = getBgDrawable(innerBgColor, TAB_CONTAINER_RADII);
        gd.setStroke(SystemUtil.dpToPx(1), outerBgColor);
        return gd;
    }

    private void initTopTabIndicator() {
        Loger.d(TAG, "initTopTabIndicator()...this = " + this);
        if (scheduleItem != null) {
            // The first column starts selected; onShow then applies that selection.
            mSelectedTab = scheduleItem.getRankColumnByIdx(0);
            // With one column or none the bar is hidden, but the loop still builds the tab, so
            // updateTopContainerUI can still show the single page.
            mTopContainer.setVisibility(scheduleItem.getColumnSize() > 1 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < scheduleItem.getColumnSize(); i++) {
                RankColumn rankColumn = scheduleItem.getRankColumnByIdx(i);
                TextView textView;
                // Existing children are reused before new ones are made, so a repeat call does not
                // duplicate tabs.
                if(i < mTopTabContainer.getChildCount()) {
                    textView = (TextView) mTopTabContainer.getChildAt(i);
                } else {
                    textView = createTabTv();
                    mTopTabContainer.addView(textView);
                }
                textView.setTag(rankColumn);
                textView.setVisibility(View.VISIBLE);
                textView.setText(rankColumn.getTabName());
                textView.setOnClickListener(this);
            }

            // Surplus tabs are removed from the end, so the indices still to be visited stay
            // valid; with 4 children and 2 columns, indices 3 and then 2 are removed.
            for (int i = mTopTabContainer.getChildCount() - 1; i >= scheduleItem.getColumnSize(); i--) {
                View view = mTopTabContainer.getChildAt(i);
                view.setTag(null);
                view.setOnClickListener(null);
                mTopTabContainer.removeView(view);
            }
        }
    }

    /**
     * Packs the item under the same key that initData looks up.
     */
    public static Bundle newBundle(ScheduleCustomItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_ITEM_KEY, item);
        return bundle;
    }

    /**
     * Finds the page fragment by tag. If none exists it is created and added into
     * controller_container only when it should be shown; an existing one is shown or hidden. The
     * page's view controller then gets onShow or onHide.
     */
    private void onTabSelected(RankColumn rankColumn, boolean isShow) {
        String tag = getTabFragmentTag(rankColumn);
        Fragment fragment = FragmentHelper.getFragmentWithTag(getFragmentManager(), tag);
        if (fragment == null) {
            if (isShow) {
                fragment = getSportsViewControllerFragment(scheduleItem.getColumnId(), rankColumn);
                // The plugin activity is set only when the host context is a SportBaseActivity.
                if (fragment != null && getContext() instanceof SportBaseActivity) {
                    ((ControllerContainerFrag) fragment).setPluginActivity((FragmentActivity) getContext());
                }
                FragmentHelper.addWithoutAnim(getFragmentManager(), R.id.controller_container, fragment, tag);
            }
        } else {
            if (isShow) {
                FragmentHelper.showFragmentWithoutAnim(getFragmentManager(), fragment, tag);
            } else {
                FragmentHelper.hideFragmentWithoutAnim(getFragmentManager(), fragment, tag);
            }
        }

        if (fragment instanceof ControllerContainerFrag) {
            ControllerContainerFrag f = (ControllerContainerFrag) fragment;
            // The callback is skipped when the fragment has no view controller.
            if(f.getViewController() != null) {
                if (isShow) {
                    f.getViewController().onShow();
                } else {
                    f.getViewController().onHide();
                }
            }
        }
    }

    /**
     * Reports a data-open event with the column id, or an empty string without an item, to the
     * tracker that matches the host activity; other hosts report nothing.
     */
    private void trackBossEvent() {
        Context context = getContext();
        if (context instanceof CompetitionDBActivity) {
            BossCompetitionDBEvent.trackDataOpen(scheduleItem != null ? scheduleItem.getColumnId() : "");
        } else if (context instanceof CompScheduleSpecialActivity) {
            BossScheduleSpecialEvent.trackDataOpen(scheduleItem != null ? scheduleItem.getColumnId() : "");
        }
    }

    @Override
    public void applyTheme() {
        mControllerContainer.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                R.color.competition_db_common_bg_color)));
        mTopContainer.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                R.color.competition_db_common_bg_color)));
        mTopTabContainer.setBackground(getTopTabContainerBg(
                ThemeUtils.getThemeColor(getContext(), R.color.transparent),
                ThemeUtils.getThemeColor(getContext(), R.color.competition_db_tab_bg_select_color)));
        mTopSepLine.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.divider)));

        // Rerunning the selection gives the tabs the new theme colours; before the first onShow
        // nothing is selected, so the tabs are left alone.
        if (mSelectedTab != null) {
            updateTopContainerUI(mSelectedTab);
        }
    }

    public ScheduleCustomItem getScheduleItem() {
        return scheduleItem;
    }

    @Override
    protected void initData(HashMap<String, Object> data) {
        super.initData(data);
        // A value under the key that is not a ScheduleCustomItem sets scheduleItem to null, and
        // then onShow builds no tabs; a missing key leaves the field unchanged.
        if (data != null && data.containsKey(SCHEDULE_ITEM_KEY)) {
            Serializable selectedObj = (Serializable) data.get(SCHEDULE_ITEM_KEY);
            scheduleItem = selectedObj instanceof ScheduleCustomItem ? (ScheduleCustomItem) selectedObj : null;
        }
        Loger.d(TAG, "-->initData()--scheduleItem:" + scheduleItem);
    }

    @Override
    protected void initViews(View v) {
        Loger.d(TAG, "initViews");
        mTopContainer = v.findViewById(R.id.top_container);
        mTopSepLine = v.findViewById(R.id.top_sep_line);
        mTopTabContainer = v.findViewById(R.id.top_tab_container);
        mControllerContainer = v.findViewById(R.id.controller_container);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Object tagObj = view.getTag();
            // Only tab views carry a RankColumn tag; tabs removed from the row had their tag
            // cleared.
            if (tagObj instanceof RankColumn) {
                mSelectedTab = (RankColumn) tagObj;
                updateTopContainerUI(mSelectedTab);
            }
        }
    }

    @Override
    public void onShow() {
        Loger.d(TAG, "onShow");
        super.onShow();
        // Runs only while nothing is selected, normally on the first show; if scheduleItem is null
        // the selection stays null, so the setup is tried again on each show.
        if (mSelectedTab == null) {
            initTopTabIndicator();
            updateTopContainerUI(mSelectedTab);
        }

        // Tracked on every show, not only the first.
        trackBossEvent();
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_competition_db_layout;
    }

    /**
     * A tab is selected when its tag is the same object as rankColumn. Index 0 gets left corners,
     * the last index right corners, and the rest square ones; with a single tab only the left
     * corners are rounded. With three tabs and the second selected, index 1 gets the select
     * colours and square corners.
     */
    private void updateTopContainerUI(RankColumn rankColumn) {
        for (int i = 0; i < mTopTabContainer.getChildCount(); i++) {
            View tabView = mTopTabContainer.getChildAt(i);
            Object tabObj = tabView.getTag();
            boolean isSelected = tabObj == rankColumn;

            int bgColor = ThemeUtils.getThemeColor(getContext(),
                    isSelected ? R.color.competition_db_tab_bg_select_color : R.color.transparent);
            if (i == 0) {
                tabView.setBackground(getLeftTabBgDrawable(bgColor));
            } else if (i == mTopTabContainer.getChildCount() - 1) {
                tabView.setBackground(getRightTabBgDrawable(bgColor));
            } else {
                tabView.setBackground(getMiddleTabBgDrawable(bgColor));
            }

            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(ThemeUtils.getThemeColor(getContext(),
                        isSelected ? R.color.competition_db_tab_txt_select_color : R.color.competition_db_tab_txt_normal_color));
            }
            // Called for every tab, so the old page is hidden in the same pass that shows the new
            // one.
            onTabSelected(tabObj instanceof RankColumn ? (RankColumn) tabObj : null, isSelected);
        }
    }
}
