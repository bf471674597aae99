/*
 * Adapts the inherited schedule group header for the World Cup list. Inflation fixes the header
 * height and left-aligns the title with a horizontal margin, and filling shows only the tag string
 * as the title.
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
import com.tencent.news.sports.competition.schedule.view.ScheduleDBGrpViewWrapper;

public class WorldCupScheduleGroupTitleWrapper extends ScheduleDBGrpViewWrapper {

    public WorldCupScheduleGroupTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemId, boolean isExpand, boolean isNormal,
                                   ViewGroup parent) {
        // The base class inflates and assigns convertView and mTitleView; height, gravity and
        // padding are applied afterwards, on top of its result.
        convertView = super.inflateConvertView(inflater, position, itemId, isExpand, isNormal, parent);
        ViewUtils.setViewHeight(convertView, Application.getDimensionPixelSize(R.dimen.world_cup_schedule_group_title_height));
        mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTitleView.setPadding(Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0, 0, 0);
        return convertView;
    }

    @Override
    public void fillDataToView(Object title, final Object tag, int position, int color, boolean isExpand, boolean isNormal) {
        // The title argument is ignored. A non-String tag leaves the previous text, which on a
        // reused view is the text from its last row.
        if (tag instanceof String) {
            mTitleView.setText((String) tag);
        }
    }

}
