/*
 * Football ranking-list section header with name, team and goals columns. getLayoutId lets
 * subclasses swap in a layout that has the same three ids. fillDataToView writes a TabIndexItem's
 * desc into the name column, and applyTheme colours the name blue and the other two columns grey.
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
 * 足球数据详情
 */
public class FootballRecordHeader extends ListViewBaseWrapper {
    /**
     * Protected so subclasses can overwrite the label after binding.
     */
    protected TextView titleName;
    private TextView titleTeam;
    private TextView titleGoals;

    /**
     * A hook read by inflateConvertView, which subclasses override to supply a larger layout.
     */
    protected int getLayoutId() {
        return R.layout.record_player_football_header_layout;
    }

    public FootballRecordHeader(Context context) {
        super(context);

    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup viewGroup) {
        // The view is attached to the parent only for layout parameters (false), since the list
        // adds it itself.
        convertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        titleName = (TextView) convertView.findViewById(R.id.title_name);
        titleTeam = (TextView) convertView.findViewById(R.id.title_team);
        titleGoals = (TextView) convertView.findViewById(R.id.title_goals);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int position, int dataPosition, boolean isFirst, boolean isLast) {
        // Any other item type leaves the previous title text.
        if (dataItem instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) dataItem;
            titleName.setText(item.desc);
        }
    }

    /**
     * There are no null checks, so this must run after inflateConvertView or it throws.
     */
    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        titleName.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.blue_primary));
        titleTeam.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        titleGoals.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
