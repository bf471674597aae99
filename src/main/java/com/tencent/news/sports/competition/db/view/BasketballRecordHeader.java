/*
 * Basketball ranking-list section header: inflates a two-column header layout, writes a
 * TabIndexItem's desc into the name column and colours the background and score column for the
 * current theme. titleName is exposed to subclasses, which replace its text and colour.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

/**
 * 篮球数据详情
 */
public class BasketballRecordHeader extends ListViewBaseWrapper {

    /**
     * Protected so subclasses can set their own label and colour.
     */
    protected TextView titleName;
    protected TextView titleScore;

    public BasketballRecordHeader(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.record_player_basket_header_layout, parent, false);
        titleName = (TextView) convertView.findViewById(R.id.title_name);
        titleScore = (TextView) convertView.findViewById(R.id.title_score);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // Any other item type leaves the previous title text in place.
        if (dataItem instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) dataItem;
            titleName.setText(item.desc);
        }
    }

    /**
     * Neither convertView nor titleScore is null-checked here, so inflateConvertView must have run
     * first; titleName is left to subclasses to colour.
     */
    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        titleScore.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
