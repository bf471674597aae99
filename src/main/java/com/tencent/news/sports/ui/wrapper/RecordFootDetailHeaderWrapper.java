/*
 * Reuses the football header row but always shows a fixed literal title instead of a tab
 * description, and recolors that title gray after the parent's theme pass.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;

import com.tencent.news.sports.R;

public class RecordFootDetailHeaderWrapper extends RecordFootballHeaderWrapper {
    public RecordFootDetailHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // Ignores both data arguments.
        mTitleView.setText("球员");
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mTitleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
