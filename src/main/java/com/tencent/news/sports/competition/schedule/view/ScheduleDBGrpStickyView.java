/*
 * Shows the group title as the sticky header of a schedule RecyclerView. The base class gets the
 * layout from getStickyViewLayoutResId, initView caches the title TextView, and updateStickyView
 * and applyTheme write into it. mTitleView stays null until initView has run, so the other two
 * methods depend on that call coming first.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;

public class ScheduleDBGrpStickyView extends BaseRecyclerStickyViewEx {

    protected TextView mTitleView;

    public ScheduleDBGrpStickyView(Context context) {
        this(context, null);
    }

    public ScheduleDBGrpStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleDBGrpStickyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.schedule_db_group_layout;
    }

    @Override
    protected void initView(Context context) {
        mTitleView = (TextView) findViewById(R.id.grp_title);
    }

    @Override
    protected void updateStickyView(Object itemData) {
        // Only String data is shown. Any other object leaves the title with whatever text it had
        // before.
        if (itemData instanceof String) {
            mTitleView.setText(ScheduleUtils.getStickyTitle((String) itemData));
        }
    }

    @Override
    public int getStickyViewType() {
        // Always reports type 1 to the base class, whatever data is bound.
        return 1;
    }

    @Override
    public void applyTheme() {
        // The colour resource id is resolved for the current theme before it is read, so both text
        // and background follow a theme switch whenever applyTheme is called again.
        mTitleView.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(
                getContext(), R.color.schedule_db_grp_txt_color)));
        mTitleView.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(
                getContext(), R.color.schedule_db_grp_bg_color)));
    }
}
