/*
 * Places a RankHeaderView as a row inside the ranking list: inflateConvertView finds the header in
 * the inflated layout and fillDataToView passes it a RankGroupData.RankInfoData, whose head list
 * decides the column names and weights.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.pojo.RankGroupData;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * [TAG]排名表格展示的head </p>
 *
 * 用于显示各列的列名
 * 
 * 列名由 RankGroupData.RankInfoData确定
 * 
 *
 * @see BaseItemViewWrapper
 */
public class RankTableHeadWrapper extends BaseItemViewWrapper{

    private RankHeaderView headerView = null;
    public RankTableHeadWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.rank_table_head_layout, parent, false);
        headerView = (RankHeaderView)convertView.findViewById(R.id.header_view);
        return convertView;
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        if(childData instanceof RankGroupData.RankInfoData) {
            // RankHeaderView.fillData ends by applying its own theme; other data types leave the
            // header unchanged.
            headerView.fillData((RankGroupData.RankInfoData)childData);
        }
    }

    /**
     * The header's theme colors are set only through fillData.
     */
    @Override
    public void applyTheme() {

    }
}
