/*
 * Header row for the football record list. inflateConvertView inflates the layout named by
 * getLayoutResId and keeps the title, team and goals labels. fillDataToView puts a TabIndexItem's
 * desc into the title. applyTheme colours the background, the title with blue_primary and the two
 * column labels in the header gray. Fields are set only during inflation, so both other methods
 * need it to have run first; subclasses change the layout by overriding getLayoutResId.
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

public class RecordFootballHeaderWrapper extends ListViewBaseWrapper {

    protected TextView mTitleView;

    private TextView mTeamView;

    private TextView mGoalsView;


    public RecordFootballHeaderWrapper(Context context) {
        super(context);
    }

    /**
     * Overridable hook: the subclass with an ad image returns its own layout here, and
     * inflateConvertView inflates whatever this returns.
     */
    protected int getLayoutResId() {
        return R.layout.record_player_football_header_layout;
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.competition_db_common_bg_color)));

        mTitleView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.blue_primary)));

        mTeamView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.comp_db_rank_header_txt_gray_color)));

        mGoalsView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext,
                        R.color.comp_db_rank_header_txt_gray_color)));
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        // Non-TabIndexItem data leaves the title as it was set before.
        if (data instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem tabItem = (CompetitionRecordPO.TabIndexItem) data;
            mTitleView.setText(tabItem.desc);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        // Kept in convertView so that applyTheme can colour the row background.
        convertView = inflater.inflate(getLayoutResId(), parent, false);
        mTitleView = (TextView) convertView.findViewById(R.id.title_name);
        mTeamView = (TextView) convertView.findViewById(R.id.title_team);
        mGoalsView = (TextView) convertView.findViewById(R.id.title_goals);
        return convertView;
    }
}
