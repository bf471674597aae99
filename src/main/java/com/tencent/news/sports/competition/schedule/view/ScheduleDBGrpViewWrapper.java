/*
 * Builds the same group title as an ordinary list row, using the same layout and
 * ScheduleUtils.getStickyTitle as ScheduleDBGrpStickyView, so the in-list header and the sticky
 * header look alike. inflateConvertView creates the row and caches mTitleView, and fillDataToView
 * and applyTheme then write into that cached view. Both therefore need inflateConvertView to have
 * run on this wrapper first.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;

public class ScheduleDBGrpViewWrapper extends ListViewBaseWrapper {
    protected TextView mTitleView = null;
    /**
     * Themed colours from the last applyTheme call, kept in fields and then set on the title.
     */
    private int titleTextColor;
    private int titleBgColor;

    public ScheduleDBGrpViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position,
            int count, boolean hasPrev, boolean hasNext, ViewGroup parent) {
        // The parent supplies layout params; passing false leaves attaching the row to the list.
        convertView = inflater.inflate(R.layout.schedule_db_group_layout, parent, false);
        mTitleView = (TextView) convertView.findViewById(R.id.grp_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object prevItem, Object item, int position,
            int count, boolean hasPrev, boolean hasNext) {
        // Items that are not Strings leave the previous title text in place.
        if (item instanceof String) {
            mTitleView.setText(ScheduleUtils.getStickyTitle((String) item));
        }
    }

    @Override
    public void applyTheme() {
        titleTextColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                mContext, R.color.schedule_db_grp_txt_color));
        titleBgColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                mContext, R.color.schedule_db_grp_bg_color));

        mTitleView.setTextColor(titleTextColor);
        mTitleView.setBackgroundColor(titleBgColor);
    }
}
