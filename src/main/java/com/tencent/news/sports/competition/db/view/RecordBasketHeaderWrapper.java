/*
 * Builds the header row of a basketball record list. inflateConvertView inflates the header layout
 * and keeps its title and score label views. fillDataToView writes a TabIndexItem's desc into the
 * title, and applyTheme colours the row background and the score label from theme-resolved
 * colours. Both of those methods dereference fields set during inflation, so inflation must run
 * first.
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
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

public class RecordBasketHeaderWrapper extends ListViewBaseWrapper {

    protected TextView mTitleView;
    protected TextView mTitleScoreView;

    public RecordBasketHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.competition_db_common_bg_color)));

        mTitleScoreView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.comp_db_rank_header_txt_gray_color)));
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        // Data of any other type leaves the title as it was, so a recycled row keeps its previous
        // text.
        if (data instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem tabItem = (CompetitionRecordPO.TabIndexItem) data;
            mTitleView.setText(tabItem.desc);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the row to it.
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.record_player_basket_header_layout, parent, false);
        mTitleView = (TextView) convertView.findViewById(R.id.title_name);
        mTitleScoreView = (TextView) convertView.findViewById(R.id.title_score);
        return convertView;
    }
}
