/*
 * Adapts the schedule group header for the World Cup list. It reuses the parent's inflated layout,
 * then sets a fixed row height and left-aligns the title with a left inset equal to the horizontal
 * margin. Binding reads the title from childData as a plain string.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.view.ScheduleGroupWrapper;

public class WorldCupGroupTitleItemView extends ScheduleGroupWrapper {

    public WorldCupGroupTitleItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLastGroup, boolean isLastChild, ViewGroup parent) {
        // The parent's inflation must run first, since the lines below resize and restyle what it
        // produces.
        convertView = super.inflateConvertView(inflater, position, viewType, isLastGroup, isLastChild, parent);
        ViewUtils.setViewHeight(convertView, Application.getDimensionPixelSize(R.dimen.world_cup_schedule_group_title_height));
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding(Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0, 0, 0);
        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object childData, int viewType, int realPosition, boolean isLastGroup, boolean isLastChild) {
        // Non-string data leaves the previous title in place on a recycled row.
        if (childData instanceof String) {
            titleView.setText((String) childData);
        }
    }
}
