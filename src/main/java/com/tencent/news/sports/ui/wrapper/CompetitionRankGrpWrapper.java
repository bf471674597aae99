/*
 * Renders a group title row in the ranking list: inflateConvertView inflates the row and caches
 * its title TextView, fillDataToView copies the title of a RankGroupData, and applyTheme colors
 * the row background and the title text.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.pojo.RankGroupData;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * [TAG]排名分组标题
 *
 * Grp层用于显示排名分组（分组的名称）
 * 
 * 数据类型：RankGroupData
 * 
 * @see BaseItemViewWrapper
 *
 */
public class CompetitionRankGrpWrapper extends BaseItemViewWrapper {

    private TextView mTitleView = null;
    public CompetitionRankGrpWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.competition_rank_group_layout, parent, false);

        mTitleView = (TextView)convertView.findViewById(R.id.grp_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        // The title is read from childData, not grpData; any other type leaves the previous text
        // on a recycled row.
        if(childData instanceof RankGroupData) {
            mTitleView.setText(((RankGroupData)childData).title);
        }
    }

    @Override
    public void applyTheme() {
        // The null checks let applyTheme run before inflateConvertView without touching views that
        // do not exist yet.
        if(convertView != null) {
            convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.competition_db_common_bg_color));
        }
        if(mTitleView != null) {
            mTitleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
    }
}
