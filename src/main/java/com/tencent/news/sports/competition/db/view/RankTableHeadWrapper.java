/*
 * List-row form of the ranking header. It inflates rank_table_head_layout, caches the
 * RankHeaderView inside it, and passes RankGroupData.RankInfoData from the second fill argument to
 * that header's fillData.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

public class RankTableHeadWrapper extends ListViewBaseWrapper {

    private RankHeaderView headerView;

    public RankTableHeadWrapper(Context context) {
        super(context);
    }

    /**
     * Nothing to do here, because RankHeaderView.fillData ends by calling its own applyTheme on
     * every bind.
     */
    @Override
    public void applyTheme() {

    }

    @Override
    public void fillDataToView(Object o, Object o1, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand) {
        // Other data types leave the header as last filled.
        if (o1 instanceof RankGroupData.RankInfoData) {
            RankGroupData.RankInfoData headInfo = (RankGroupData.RankInfoData) o1;
            headerView.fillData(headInfo);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.rank_table_head_layout, parent, false);
        headerView = (RankHeaderView) convertView.findViewById(R.id.header_view);
        return convertView;
    }
}
