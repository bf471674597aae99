/*
 * Renders the group header row of a schedule list. It inflates a header holding one title TextView
 * and writes a formatted match date into it when the child data is a String. It recolours the text
 * and background from the current theme. inflateConvertView must run before fillDataToView or
 * applyTheme, because both use titleView, which inflation assigns.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;

public class ScheduleGroupWrapper extends ListViewBaseWrapper {

    protected TextView titleView = null;

    public ScheduleGroupWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstItem, boolean isLastItem, ViewGroup parent) {
        // attachToRoot is false, so the list adapter, not this call, adds the row to parent.
        convertView = inflater.inflate(R.layout.schedule_db_group_layout, parent, false);
        titleView = (TextView) convertView.findViewById(R.id.grp_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object chdData, int chdPos, int grpPos, boolean hasMoreChd, boolean hasMoreGrp) {
        // Any non-String child data is ignored, so a recycled row keeps the title it showed
        // before.
        if (chdData instanceof String) {
            titleView.setText(ScheduleUtils.formatMatchDate((String) chdData));
        }
    }

    /**
     * Theme colours are reloaded on every applyTheme call and read only there.
     */
    private int titleTextColor, titleBgColor;

    @Override
    public void applyTheme() {
        titleTextColor = themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_grp_txt_color);
        titleBgColor = themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_grp_bg_color);

        titleView.setTextColor(titleTextColor);
        titleView.setBackgroundColor(titleBgColor);
    }
}
