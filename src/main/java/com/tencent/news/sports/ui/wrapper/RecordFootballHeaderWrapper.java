/*
 * Builds and themes the header row of a football player-record list, with title, team and goals
 * labels. inflateConvertView inflates the layout and caches the three labels, fillDataToView puts
 * a TabIndexItem's description into the title, and applyTheme paints the row background and turns
 * the team and goals labels gray, leaving the title's color to the layout or a subclass.
 * applyTheme has no null checks, so inflation must come first.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

public class RecordFootballHeaderWrapper extends BaseItemViewWrapper {
    /**
     * Protected, so RecordFootDetailHeaderWrapper can replace its text and color.
     */
    protected TextView mTitleView;
    private TextView mTeamView;
    private TextView mGoalsView;

    public RecordFootballHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int viewTypeId, int layoutId, boolean isForWidget, boolean isNight, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.record_player_football_header_layout, parent, false);
        mTitleView = convertView.findViewById(R.id.title_name);
        mTeamView = convertView.findViewById(R.id.title_team);
        mGoalsView = convertView.findViewById(R.id.title_goals);
        return convertView;
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // Non-TabIndexItem or null extraData leaves the previous title in place.
        if(extraData instanceof CompetitionRecordPO.TabIndexItem){
            CompetitionRecordPO.TabIndexItem tabItem = (CompetitionRecordPO.TabIndexItem) extraData;
            mTitleView.setText(tabItem.desc);
        }
    }

    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        mTeamView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        mGoalsView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
