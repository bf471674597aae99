/*
 * Footer row for the "more" entry: it inflates a single text view and re-applies the theme on
 * every fill, so background, text colour and the trailing arrow icon follow the current day or
 * night mode.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 更多选项
 */
public class ViewMoreItem extends ListViewBaseWrapper {
    private TextView viewMoreText;

    public ViewMoreItem(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup parent) {
        // The inflated root is returned, not stored here; applyTheme reads convertView and
        // viewMoreText.
        View root = layoutInflater.inflate(R.layout.record_view_more_layout, parent, false);
        viewMoreText = (TextView) root.findViewById(R.id.view_more_tv);
        return root;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // There is no data to bind, so a fill only refreshes the colours and the icon.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.competition_db_common_bg_color));
        viewMoreText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        Drawable arrowDrawable = themeSettingsHelper.getThemeDrawable(mContext, R.drawable.sport_more_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so the icon is sized here to an
        // 8 dp square converted to pixels; without bounds it would not be drawn.
        int height = SystemUtil.dpToPx(8);
        arrowDrawable.setBounds(0, 0, height, height);
        viewMoreText.setCompoundDrawables(null, null, arrowDrawable, null);
    }
}
