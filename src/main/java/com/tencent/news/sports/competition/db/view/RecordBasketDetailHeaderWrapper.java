/*
 * Detail-page variant of RecordBasketHeaderWrapper. It reuses the parent's title view, recolors
 * the title gray after the parent's theme is applied, and always shows one fixed title.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * Desc: 详情页头部信息
 */
public class RecordBasketDetailHeaderWrapper extends RecordBasketHeaderWrapper {

    public RecordBasketDetailHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_header_txt_gray_color)));
    }

    @Override
    public void fillDataToView(Object o, Object o1, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand) {
        // Ignores all arguments and does not call the parent's fill, so only the fixed title is
        // set.
        mTitleView.setText("球员");
    }

}
