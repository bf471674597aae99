/*
 * Binds a ranking group's title into a list row built from competition_rank_group_layout.
 * inflateConvertView creates the row and caches its title view, fillDataToView writes
 * RankGroupData.title into it, and applyTheme paints the row background and title text with colors
 * resolved through the current theme.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

public class CompetitionRankGrpWrapper extends ListViewBaseWrapper {
    private TextView mTitleView;

    public CompetitionRankGrpWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Both views are null-checked, so applyTheme can run before inflateConvertView without
        // failing.
        if (null != convertView) {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.competition_db_common_bg_color)));
        }
        if (null != mTitleView) {
            mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_name_txt_color)));
        }
    }

    @Override
    public void fillDataToView(Object o, Object o1, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand) {
        // Only the second argument is read. Any other type leaves the previous title in place, and
        // the theme is not reapplied here.
        if (o1 instanceof RankGroupData) {
            RankGroupData groupData = (RankGroupData) o1;
            mTitleView.setText(groupData.title);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.competition_rank_group_layout, parent, false);
        mTitleView = (TextView) convertView.findViewById(R.id.grp_title);
        return convertView;
    }
}
