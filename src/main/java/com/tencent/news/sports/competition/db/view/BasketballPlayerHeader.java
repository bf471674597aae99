/*
 * Basketball player-list header that reuses the parent's layout and theming, but shows the fixed
 * label "球员" and greys the name column after the parent's theme pass.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;

import com.tencent.news.sports.R;

/**
 * 篮球数据详情
 */
public class BasketballPlayerHeader extends BasketballRecordHeader {

    public BasketballPlayerHeader(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // The data item is ignored, so a TabIndexItem's desc never replaces this label, unlike in
        // the parent.
        titleName.setText("球员");
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        titleName.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
