/*
 * A home-list cell that lists up to two schedule match rows vertically, each followed by a
 * divider, and then a footer that opens the full schedule. bindData rebuilds all children from a
 * List of ScheduleMatchItem and pushes each match's MatchInfo into MatchInfoPool. It records row
 * views, their list indices and dividers in parallel lists, so that applyTheme and onClick can
 * tell the children apart. A row click opens the item's detail URL in a web page, or the native
 * match detail page when there is no URL. The HomeCell refresh and visibility hooks do nothing
 * here.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBBaseViewWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBNoneVsWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBVsWrapper;
import com.tencent.news.sports.home.view.HomeCell;
import com.tencent.news.sports.home.view.HomeCellVisibleListener;

import java.util.ArrayList;
import java.util.List;

public class VerticalNBACellView extends LinearLayout implements View.OnClickListener, HomeCell {
    private List<View> matchViews = new ArrayList<>(2);
    /**
     * Kept in step with matchViews: entry i in both lists belongs to the same row. The indices can
     * skip values, because null items produce no row.
     */
    private List<Integer> matchViewPositions = new ArrayList<>(2);
    private List<View> dividerViews = new ArrayList<>(2);
    /**
     * The list reference exactly as passed to bindData, compared by identity to skip rebinding.
     */
    private List<ScheduleMatchItem> matchItems;
    private View moreView;

    /**
     * Only a programmatic constructor exists, and it forces vertical stacking.
     */
    public VerticalNBACellView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Because the check is by identity, changes to the contents of the same list instance are not
     * redrawn. Null or non-List data clears the cell and returns false, while matchItems keeps its
     * old value.
     */
    @Override
    public boolean bindData(Object data, String targetChannel) {
        // The same list is already bound
        if (data != null && matchItems == data) {
            return true;
        }

        // The override below also clears the bookkeeping lists, so they match the now-empty
        // children.
        removeAllViews();

        boolean ret = false;

        if (data instanceof List) {
            matchItems = (List<ScheduleMatchItem>) data;
            ret = addMatchViews();

            // The footer and the view event are added only when at least one row was shown.
            if (ret) {
                addMoreView();

                PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_view_new");
            }
        }

        applyTheme();

        return ret;
    }

    private boolean addMatchViews() {
        // At most the first two items are considered, and a null item still uses up one of them.
        // For example, with [null, A, B] the count is 2: index 0 is skipped, A at index 1 is
        // shown, and B is never reached.
        int count = Math.min(CollectionUtils.sizeOf(matchItems), 2);
        boolean hasValidData = false;

        for (int indexPath = 0; indexPath < count; ++indexPath) {
            Object object = matchItems.get(indexPath);

            if (object == null) {
                continue;
            }

            ScheduleMatchItem matchItem = (ScheduleMatchItem) object;

            if (matchItem.getMatchInfo() != null) {
                // Each shown match's info is synced into the shared MatchInfoPool.
                MatchInfoPool.getInstance().syncToPool(matchItem.getMatchInfo());
            }

            ScheduleDBBaseViewWrapper v;
            if (matchItem.isVsMatch()) {
                v = new ScheduleDBVsWrapper(getContext());
            } else {
                v = new ScheduleDBNoneVsWrapper(getContext());
            }

            // Decided by list index rather than by rows actually shown.
            boolean isLastRow = indexPath == count - 1;

            // The wrapper draws no divider of its own. addDivider puts a divider after every row,
            // including the last one before the footer.
            v.inflateConvertView(LayoutInflater.from(getContext()), indexPath, 0,
                    isLastRow, false, this);
            v.fillDataToView(null, object, indexPath, 0,
                    isLastRow, false);

            // A wrapper that yields no view adds neither a row nor a divider.
            if (v.getConvertView() != null) {
                matchViews.add(v.getConvertView());
                matchViewPositions.add(indexPath);
                ViewUtils.setRippleBg(getContext(), v.getConvertView());
                // The tag holds the wrapper so applyTheme can re-theme it. The list position
                // recorded in matchViewPositions is what onClick uses to find the item.
                v.getConvertView().setTag(v);
                v.getConvertView().setOnClickListener(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(v.getConvertView(), params);

                hasValidData = true;
                addDivider();
            }
        }

        return hasValidData;
    }

    private void addDivider() {
        View divider = new View(getContext());
        dividerViews.add(divider);

        int horizontalPadding = Application.getDimensionPixelSize(R.dimen.schedule_divider_horizontal_padding);
        LinearLayout.LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParam.leftMargin = horizontalPadding;
        dividerParam.rightMargin = horizontalPadding;

        addView(divider, dividerParam);
    }

    private void addMoreView() {
        Context context = getContext();

        if (context != null) {
            Loger.d("VerticalNBACellView", "addMoreView");

            moreView = ViewUtils.getLayoutInflater(context).inflate(R.layout.news_list_item_module_div, this, false);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            View moreContentView = moreView.findViewById(R.id.module_item_div_content);
            TextView titleView = (TextView) moreView.findViewById(R.id.module_item_div_title);

            moreContentView.setOnClickListener(this);
            titleView.setText("查看全部赛程");

            addView(moreView, params);
        }
    }

    private void applyMoreViewTheme() {
        if (moreView != null) {
            View contentView = moreView.findViewById(R.id.module_item_div_content);
            TextView titleView = (TextView) moreView.findViewById(R.id.module_item_div_title);
            View divider2 = moreView.findViewById(R.id.module_item_div_bottom_divider);
            ImageView moreIc = (ImageView) moreView.findViewById(R.id.more_ic);

            DLThemeSettingsHelper.getInstance().setImageViewSrc(
                    getContext(),
                    moreIc,
                    R.drawable.tl_ic_more_new
            );
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(
                    getContext(),
                    contentView,
                    R.color.global_list_item_background_color
            );
            titleView.setTextColor(
                    DLThemeSettingsHelper.getInstance().getThemeColor(
                            getContext(),
                            R.color.sports_cell_divider_text_color
                    )
            );
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(
                    getContext(),
                    divider2,
                    R.color.list_divider_backgroud_color
            );

            ViewUtils.setRippleBg(getContext(), contentView);
        }
    }

    /**
     * Keeping the tracking lists in step with the children matters because applyTheme and onClick
     * classify children by membership in them. Clearing moreView turns applyMoreViewTheme into a
     * no-op.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        matchViews.clear();
        matchViewPositions.clear();
        dividerViews.clear();
        moreView = null;
    }

    /**
     * Goes through the children once and themes each one by kind: wrapper rows through their tag,
     * dividers directly, and the footer through applyMoreViewTheme.
     */
    @Override
    public void applyTheme() {
        int count = getChildCount();
        if (count > 0) {
            View v;
            Object tag;

            for (int i = 0; i < count; ++i) {
                v = getChildAt(i);
                if (matchViews.contains(v)) {
                    tag = v.getTag();
                    if (tag instanceof ListViewBaseWrapper) {
                        ((ListViewBaseWrapper) tag).applyTheme();

                        ViewUtils.setRippleBg(getContext(), ((ListViewBaseWrapper) tag).getConvertView());
                    }
                } else if (dividerViews.contains(v)) {
                    // Divider colors are fixed literals chosen by whether the default theme is
                    // active, not read from theme resources.
                    v.setBackgroundColor(DLThemeSettingsHelper.getInstance().isDefaultTheme() ? Color.parseColor("#e3e3e3") : Color.parseColor("#34353c"));
                } else if (v == moreView) {
                    applyMoreViewTheme();
                }
            }
        }
    }

    /**
     * No live refresh is done for this cell.
     */
    @Override
    public void startRefresh() {
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void setHomeCellVisibleListener(HomeCellVisibleListener listener) {
    }

    /**
     * Rows are recognised by membership in matchViews and the footer by its view id; any other
     * view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (matchViews.contains(v)) {
                // A row's position in matchViews maps to its recorded index into matchItems.
                int index = matchViews.indexOf(v);
                if (index >= 0) {
                    index = matchViewPositions.get(index);
                    // If matchItems is null or shorter than the recorded index, the click does
                    // nothing.
                    ScheduleMatchItem item = matchItems != null && matchItems.size() > index ? matchItems.get(index) : null;
                    if (item != null) {
                        // A detail URL takes precedence over the native match detail page.
                        if (!TextUtils.isEmpty(item.getMatchDetailUrl())) {
                            SportWebBrowserActivity.startActivity(getContext(), item.getMatchDetailUrl(), null);
                        } else {
                            JumpUtil.jump2MatchDetailPage(getContext(), item.getMatchInfo(), item.getRoseShareItem());
                        }

                        PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_click_new");
                    }
                }
            } else if (v.getId() == R.id.module_item_div_content) {
                NScheduleDBNbaActivity.startActivity(getContext());

                PBoss.trackCustomEvent(getContext(), "boss_nba_home_matches_click_more_new");
            }
        }
    }
}
