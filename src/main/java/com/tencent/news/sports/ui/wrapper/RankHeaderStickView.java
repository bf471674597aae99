/*
 * Pinned version of the ranking column header: getStickyViewLayoutResId names the layout, initView
 * finds the RankHeaderView and the bottom separator in it, and updateStickyView hands a
 * RankGroupData.RankInfoData to that header so it rebuilds its columns.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.ui.pojo.RankGroupData;

/**
 * [TAG]排名表吸顶header,数据类型 {@link RankGroupData.RankInfoData}</p>
 * @see BaseRecyclerStickyViewEx
 */

public class RankHeaderStickView extends BaseRecyclerStickyViewEx {

    private RankHeaderView headerView = null;
    private View botLine = null;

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
    protected void initView(Context context) {
        headerView = (RankHeaderView)findViewById(R.id.header_view);
        botLine = (View)findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected void updateStickyView(Object object) {
        // Other data types leave the current columns unchanged.
        if(object instanceof RankGroupData.RankInfoData) {
            headerView.fillData((RankGroupData.RankInfoData)object);
        }
    }

    @Override
    public int getStickyViewType() {
        // Fixed sticky type 1 identifies this view; RankTitleStickyView reports 6.
        return 1;
    }

    @Override
    public void applyTheme() {
        // Column colors are delegated to RankHeaderView, then the separator line below it is
        // themed.
        headerView.applyTheme();
        botLine.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.divider));
    }
}
