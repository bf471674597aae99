/*
 * Shows a view-more row. inflateConvertView inflates the row and finds its label. Each bind calls
 * applyTheme, which colours the background and the label and places a theme-resolved more icon at
 * the label's right.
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
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class RecordViewMoreWrapper extends ListViewBaseWrapper {

    private TextView mViewMoreTv;

    public RecordViewMoreWrapper(Context context) {
        super(context);

    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.competition_db_common_bg_color)));

        mViewMoreTv.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.comp_db_rank_header_txt_gray_color)));

        // setCompoundDrawables draws with the drawable's own bounds, so they are set first, to an
        // 8 dp square converted to pixels.
        Drawable drawable = ThemeUtils.getThemeDrawable(mContext, R.drawable.sport_more_icon);
        int more_icon_size = SystemUtil.dpToPx(8);
        drawable.setBounds(0, 0, more_icon_size, more_icon_size);
        mViewMoreTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        // The data is ignored, and rebinding only reapplies the theme, so a recycled row picks up
        // any theme change made since it was last shown.
        applyTheme();
    }


    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        View view = inflater.inflate(R.layout.record_view_more_layout, parent, false);
        mViewMoreTv = (TextView) view.findViewById(R.id.view_more_tv);
        return view;
    }

}
