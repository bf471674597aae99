/*
 * Variant of RecordBasketHeaderWrapper whose fillDataToView ignores its data and always writes a
 * fixed title string, and whose applyTheme runs the parent's theming before recoloring the title
 * gray.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;

import com.tencent.news.sports.R;

/**
 * [TAG]篮球头部title栏</p>
 *
 * 此类将标题名称改为球员
 */

public class RecordBasketDetailHeaderWrapper extends RecordBasketHeaderWrapper {
    public RecordBasketDetailHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        mTitleView.setText("球员");
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mTitleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
