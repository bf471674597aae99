/*
 * Builds a vertical home card that shows up to two schedule match rows, each followed by a
 * one-pixel divider, plus a trailing footer that opens a full schedule screen. updateHomeCellView
 * is the entry point: for a new list it clears all children and the tracking lists, rebuilds the
 * rows through addMatchCells, and adds the footer and reports a view event only if at least one
 * row was added. It then themes every child. mMatchCellViews and mMatchCellPositions are kept
 * index-aligned so onClick can map a tapped row back to its matchList entry, and applyTheme tells
 * rows, dividers and the footer apart by their membership in these lists.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.NScheduleCbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBFootballActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleGameActivity;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBBaseViewWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBNoneVsWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBVsWrapper;
import com.tencent.news.sports.home.view.HomeCellViewInterface;
import com.tencent.news.sports.home.view.IHomeCellVisibleListener;

import java.util.ArrayList;
import java.util.List;

public class VerticalMatchCellView extends LinearLayout implements HomeCellViewInterface, OnClickListener {

    private static final String TAG = "VerticalMatchCellView";

    /**
     * Caps the rows shown: a list of five matches yields two rows.
     */
    private static final int MAX_MID_COUNT = 2;

    private List<ScheduleMatchItem> matchList;

    /**
     * Entry k here is the row whose matchList index is entry k of mMatchCellPositions. The two
     * differ from plain 0,1 when a null entry is skipped: for [null, a, b], count is min(3,2)=2,
     * so only a is shown, recorded at position 1.
     */
    private List<View> mMatchCellViews = new ArrayList<View>(MAX_MID_COUNT);
    private List<Integer> mMatchCellPositions = new ArrayList<Integer>(MAX_MID_COUNT);
    private List<View> mDividerViews = new ArrayList<View>(MAX_MID_COUNT);

    /**
     * Footer root; stays null when no row was added, and is reset by removeAllViews.
     */
    private View mMoreDivider;
    
    private String mChannelId;

    public VerticalMatchCellView(Context context, String channelId) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mChannelId = channelId;
    }

    /**
     * Returns true without rebuilding when the same list instance is passed again; this is an
     * identity check, so a list changed in place is not redrawn. Returns true after a rebuild that
     * added a row, and false for non-list input or a list that yields no rows. The channelId
     * argument is not read here; jumpMore uses the id from the constructor or setChannelId.
     */
    @Override
    public boolean updateHomeCellView(Object item, String channelId) {
        boolean isUpdated = true;
        if (item != null && matchList == item) {
            // 不需要刷新
        } else {
            // The override below also clears the tracking lists and the footer, so views from the
            // previous list can no longer be matched in onClick or applyTheme.
            removeAllViews();
            if (item instanceof List) {
                matchList = (List<ScheduleMatchItem>) item;
                isUpdated = addMatchCells();
                if (isUpdated) {
                    addMoreView();
                    trackPV();
                }
            } else {
                isUpdated = false;
            }
            // Runs on every rebuild, including a failed one that left no children.
            applyTheme();
        }
        return isUpdated;
    }

    private boolean addMatchCells() {
        int count = Math.min(CollectionUtils.sizeOf(matchList), MAX_MID_COUNT);
        boolean isAdded = false;
        for (int i = 0; i < count; i++) {
            Object item = matchList.get(i);
            if (item != null) {
                ScheduleMatchItem scheduleCardItem = (ScheduleMatchItem) item;
                if (scheduleCardItem.getMatchInfo() != null) {
                    // Each row's match info is synced into the shared MatchInfoPool instance
                    // before the row is drawn.
                    MatchInfoPool.getInstance().syncToPool(scheduleCardItem.getMatchInfo());
                }
                ScheduleDBBaseViewWrapper wrapper;
                // Vs matches and non-vs matches use different row layouts.
                if (scheduleCardItem.isVsMatch()) {
                    wrapper = (ScheduleDBBaseViewWrapper)new ScheduleDBVsWrapper(getContext());
                } else {
                    wrapper = (ScheduleDBBaseViewWrapper)new ScheduleDBNoneVsWrapper(getContext());
                }
                // Only the row at index count-1 is flagged as last; with count 2, that is i=1.
                boolean isLastChild = i == (count - 1) ? true : false;
                wrapper.setHideDateInMatchStartTime(false);
                wrapper.inflateConvertView(LayoutInflater.from(getContext()), i, 0, isLastChild,
                        false, VerticalMatchCellView.this);
                wrapper.fillDataToView(null, item, i, 0, isLastChild, false);
                if (wrapper.getConvertView() != null) {
                    mMatchCellViews.add(wrapper.getConvertView());
                    mMatchCellPositions.add(i);
                    ViewUtils.setNewsRippleBg(getContext(), wrapper.getConvertView());
                    // The tag holds the wrapper so applyTheme can reach it from the child view.
                    wrapper.getConvertView().setTag(wrapper);
                    wrapper.getConvertView().setOnClickListener(this);
                    addView(wrapper.getConvertView(), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    // A divider follows every added row, including the last one, before the
                    // footer.
                    addDividerView();
                    isAdded = true;
                }
            }
        }
        return isAdded;
    }

    private void addDividerView() {
        View dividerView = new View(getContext());
        mDividerViews.add(dividerView);
        int marginHor = Application.getDimensionPixelSize(R.dimen.schedule_divider_horizontal_padding);
        // Height is a raw 1 pixel, not scaled by density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(1f));
        params.leftMargin = marginHor;
        params.rightMargin = marginHor;
        addView(dividerView, params);
    }

    private void addMoreView() {
        if (getContext() == null) {
            return;
        }
        Loger.d(TAG, "addMoreView");
        LayoutInflater li = ViewUtils.getLayoutInflater(getContext());
        // Inflated without attaching so that the layout params built below take effect in addView.
        mMoreDivider = li.inflate(R.layout.news_list_item_module_div, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        View divLayoutView = mMoreDivider.findViewById(R.id.module_item_div_content);
        TextView divTextView = (TextView)mMoreDivider.findViewById(R.id.module_item_div_title);

        // Only this inner content view gets the listener, which is why onClick matches on its id
        // rather than on mMoreDivider.
        divLayoutView.setOnClickListener(this);

        divTextView.setText("\u67e5\u770b\u5168\u90e8\u8d5b\u7a0b");

        addView(mMoreDivider, params);
    }

    @Override
    public void applyTheme() {
        // Walks the children in layout order and themes each by the role recorded when it was
        // added.
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (mMatchCellViews.contains(view)) {
                    Object obj = view.getTag();
                    if (obj instanceof ListViewBaseWrapper) {
                        ListViewBaseWrapper wrapper = (ListViewBaseWrapper) obj;
                        wrapper.applyTheme();
                        ViewUtils.setNewsRippleBg(getContext(), wrapper.getConvertView());
                    }
                } else if (mDividerViews.contains(view)) {
                    // The divider colour is picked from the current night or day theme on every
                    // pass.
                    int colorValue = PThemeService.getInstance().isNightTheme() ? Color
                            .parseColor("#34353c") : Color.parseColor("#e3e3e3");
                    view.setBackgroundColor(colorValue);
                } else if (view == mMoreDivider) {
                    applyMoreViewTheme();
                }
            }
        }
    }

    /**
     * Resolves each themed icon and colour resource again on every call, so a theme switch is
     * picked up by calling applyTheme.
     */
    private void applyMoreViewTheme() {
        if (mMoreDivider != null) {
            View divLayoutView = mMoreDivider.findViewById(R.id.module_item_div_content);
            TextView divTextView = (TextView)mMoreDivider.findViewById(R.id.module_item_div_title);
            View bottomDivider = mMoreDivider.findViewById(R.id.module_item_div_bottom_divider);
            ImageView moreIconView = (ImageView)mMoreDivider.findViewById(R.id.more_ic);
            int resid = ThemeUtils.getThemeResourceID(getContext(), R.drawable.tl_ic_more_new);
            moreIconView.setImageResource(resid);
            divLayoutView.setBackgroundColor(getContext().getResources().getColor(
                    ThemeUtils.getThemeResourceID(getContext(),
                            R.color.global_list_item_background_color)));
            divTextView.setTextColor(getContext().getResources().getColor(
                    ThemeUtils.getThemeResourceID(getContext(), R.color.sports_cell_divider_text_color)));
            bottomDivider.setBackgroundColor(getContext().getResources().getColor(
                    ThemeUtils.getThemeResourceID(getContext(),
                            R.color.list_divider_backgroud_color)));
            ViewUtils.setNewsRippleBg(getContext(), divLayoutView);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // The row's position in mMatchCellViews maps to its recorded index into matchList. The
            // size check keeps it from going past the list end.
            if (mMatchCellViews.contains(view)) {
                int index = mMatchCellViews.indexOf(view);
                if (index >= 0) {
                    // Turns the row's slot into its recorded matchList index; the size check that
                    // follows keeps a stale index from reading past the list.
                    index = mMatchCellPositions.get(index);
                    ScheduleMatchItem item = null;
                    if (matchList != null && matchList.size() > index) {
                        item = matchList.get(index);
                    }
                    if (item != null) {
                        JumpUtil.jumpMatch(getContext(), item);
                        trackJumpMatch();
                    }
                }
            } else if (view.getId() == R.id.module_item_div_content) {
                jumpMore();
            }
        }
    }

    /**
     * Each group of channel ids opens one schedule screen. An id that matches none opens nothing,
     * but the click event below is still reported.
     */
    private void jumpMore() {
        if (TextUtils.equals("news_news_nba", mChannelId)
                || TextUtils.equals("news_news_tag_3783896", mChannelId)) {
            NScheduleDBNbaActivity.startActivity(getContext());
        } else if (TextUtils.equals("news_news_esport", mChannelId)) {
            NScheduleGameActivity.startActivity(getContext());
        } else if (TextUtils.equals("news_news_cba", mChannelId)
                || TextUtils.equals("news_news_tag_802853", mChannelId)) {
            NScheduleCbaActivity.startActivity(getContext());
        } else if (TextUtils.equals("news_news_football", mChannelId)
                || TextUtils.equals("news_news_tag_1569594", mChannelId)) {
            NScheduleDBFootballActivity.startActivity(getContext());
        }
        PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_click_more_new");
    }

    private void trackPV() {
        PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_view_new");
    }

    private void trackJumpMatch() {
        PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_click_new");
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setHomeCellVisibleListener(IHomeCellVisibleListener listener) {

    }

    /**
     * Affects later footer taps only; no rebuild happens here.
     */
    @Override
    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * Clears the bookkeeping together with the children so that both always stay in step.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mMatchCellViews.clear();
        mMatchCellPositions.clear();
        mDividerViews.clear();
        mMoreDivider = null;
    }
}
