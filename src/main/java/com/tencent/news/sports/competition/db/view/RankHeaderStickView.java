/*
 * Sticky form of the ranking table header. It supplies rank_header_sticky_layout as its layout,
 * and initView looks up the embedded RankHeaderView and the bottom divider. updateStickyView hands
 * RankGroupData.RankInfoData to the header's fillData, which builds and themes the columns.
 * applyTheme themes the header and then the divider.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

public class RankHeaderStickView extends BaseRecyclerStickyViewEx {
    private RankHeaderView headerView;
    private View botLine;

    public RankHeaderStickView(Context context) {
        super(context);
    }

    public RankHeaderStickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.rank_header_sticky_layout;
    }

    @Override
    public int getStickyViewType() {
        // Fixed type number for this sticky view. RankTitleStickyView returns 6, so the two stay
        // distinct.
        return 1;
    }

    @Override
    public void applyTheme() {

        // Requires initView to have run first, since both fields are used without null checks.
        headerView.applyTheme();
        botLine.setBackgroundColor(getContext().getResources().
                getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.divider)));

    }

    @Override
    protected void initView(Context context) {
        headerView = (RankHeaderView) findViewById(R.id.header_view);
        botLine = findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected void updateStickyView(Object stickyData) {
        // Sticky data of any other type is ignored, and the header stays as last filled.
        if (stickyData instanceof RankGroupData.RankInfoData) {
            RankGroupData.RankInfoData headData = (RankGroupData.RankInfoData) stickyData;
            headerView.fillData(headData);
        }
    }


}
