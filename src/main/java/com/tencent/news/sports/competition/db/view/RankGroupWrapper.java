/*
 * Renders a group title row in a list: inflateConvertView builds the row and caches its title
 * view, fillDataToView writes the title from RankGroupData, and applyTheme recolors the background
 * and the text.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

/**
 * 积分排行中的小组Title
 */
public class RankGroupWrapper extends ListViewBaseWrapper {

    public RankGroupWrapper(Context context) {
        super(context);
    }

    /**
     * Set only by inflateConvertView, so fillDataToView must run after inflation or it
     * dereferences null.
     */
    private TextView groupTitle;

    @Override
    public View inflateConvertView(LayoutInflater inflater, int itemWidth, int defaultItemHeight, boolean forceItemWidth, boolean forceItemHeight, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.competition_rank_group_layout, parent, false);
        groupTitle = (TextView) convertView.findViewById(R.id.grp_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData, Object dataItem, int position, int wrapperType, boolean positionKnown, boolean isLastViewInList) {
        // Items of any other type are ignored, so a reused row keeps its previous title.
        if (dataItem instanceof RankGroupData) {
            RankGroupData groupData = (RankGroupData) dataItem;

            groupTitle.setText(groupData.title);
        }
    }

    @Override
    public void applyTheme() {
        // Both views are null-checked because applyTheme may be called before inflation has
        // created them.
        if (convertView != null) {
            convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.competition_db_common_bg_color));
        }
        if (groupTitle != null) {
            groupTitle.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
    }
}
