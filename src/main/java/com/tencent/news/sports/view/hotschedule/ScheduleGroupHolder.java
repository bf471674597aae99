/*
 * Renders the header row for one date group in an expandable schedule list. createView must run
 * before bindData and applyTheme, since it inflates the layout and assigns groupView and timeView,
 * which both later methods use. bindData shows the group's date title, reformatted, and applyTheme
 * colors the row from theme lookups.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.data.ExpandableGroup;
import com.tencent.news.sports.utils.DateUtil;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class ScheduleGroupHolder extends BaseItemHolder {

    /**
     * Assigned by createView and null before it runs.
     */
    private TextView timeView;
    private int titleColor;
    private int bgColor;

    public ScheduleGroupHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isExpanded, boolean isFirst, ViewGroup parent) {
        groupView = inflater.inflate(R.layout.sport_schedule_list_group_layout, parent, false);
        timeView = (TextView) groupView.findViewById(R.id.match_time);
        groupView.setClickable(true);
        return groupView;
    }

    @Override
    public void bindData(Object object, Object presenter, int groupPosition, int childPosition, boolean isExpanded, boolean isFirst) {
        // Any object that is not an ExpandableGroup hides the whole row.
        if (object instanceof ExpandableGroup) {
            String gtitle = ((ExpandableGroup) object).getGroupTitle();
            if (!TextUtils.isEmpty(gtitle)) {
                groupView.setVisibility(View.VISIBLE);
                // A title such as "2017-03-05" is parsed with yyyy-MM-dd and rewritten with the
                // month-and-day pattern, which drops the year.
                String dstr = DateUtil.convertDateValue(gtitle, "yyyy-MM-dd", "MM\u6708dd\u65e5");
                timeView.setText(dstr);
            }
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTheme() {
        // Both colors are looked up again on every theme application.
        titleColor = themeHelper.getThemeColor(context, R.color.black_primary);
        bgColor = themeHelper.getThemeColor(context, R.color.gray_bg);
        groupView.setBackgroundColor(bgColor);
        timeView.setTextColor(titleColor);
    }
}
