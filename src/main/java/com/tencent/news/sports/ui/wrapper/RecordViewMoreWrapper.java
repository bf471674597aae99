/*
 * Builds a fixed row with one label and a trailing icon. inflateConvertView inflates the row and
 * caches the label. Each bind calls applyTheme, which paints the background, grays the label and
 * attaches a small themed icon to the label's right side.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

public class RecordViewMoreWrapper extends BaseItemViewWrapper {
    private TextView mViewMoreTv;

    public RecordViewMoreWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int viewTypeId, int layoutId, boolean isForWidget, boolean isNight, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.record_view_more_layout, parent, false);
        mViewMoreTv = convertView.findViewById(R.id.view_more_tv);
        return convertView;
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // The row has no data to show, so binding only reapplies the theme colors and the icon.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.competition_db_common_bg_color));

        mViewMoreTv.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        Drawable drawable = themeSettingsHelper.getThemeDrawable(mContext, R.drawable.sport_more_icon);
        int drawableDimension = SystemUtil.dpToPx(8);
        // setCompoundDrawables uses the drawable's own bounds rather than measuring it, so the
        // icon is sized here to an 8dp square.
        drawable.setBounds(0, 0, drawableDimension, drawableDimension);
        mViewMoreTv.setCompoundDrawables(null, null, drawable, null);
    }
}
