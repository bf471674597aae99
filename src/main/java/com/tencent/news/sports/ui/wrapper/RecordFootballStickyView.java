/*
 * Pinned header for a football player-record list, mirroring RecordFootballHeaderWrapper with
 * title, team and goals labels plus a container and a bottom separator. initView caches the
 * children, updateStickyView copies a TabIndexItem's description into the title, and applyTheme
 * applies the shared background, the gray header text color for team and goals, and the divider
 * color for the separator line. As in the row header, the title keeps its layout color.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

public class RecordFootballStickyView extends BaseRecyclerStickyViewEx {
    private View mContainer;
    private TextView mTitleView;
    private TextView mTeamView;
    private TextView mGoalsView;
    private View mBotLine;

    public RecordFootballStickyView(Context context) {
        super(context);
    }

    public RecordFootballStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordFootballStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // All five lookups must succeed in record_player_football_sticky_layout; applyTheme uses
        // four of them without checks.
        mContainer = findViewById(R.id.container);
        mTitleView = findViewById(R.id.title_name);
        mTeamView = findViewById(R.id.title_team);
        mGoalsView = findViewById(R.id.title_goals);
        mBotLine = findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.record_player_football_sticky_layout;
    }

    @Override
    protected void updateStickyView(Object data) {
        if(data instanceof CompetitionRecordPO.TabIndexItem){
            CompetitionRecordPO.TabIndexItem tabItem = (CompetitionRecordPO.TabIndexItem) data;
            mTitleView.setText(tabItem.desc);
        }
    }

    @Override
    protected int getStickyViewType() {
        // Fixed value 2, distinct from the 1 returned by RecordBasketStickyView.
        return 2;
    }

    @Override
    public void applyTheme() {
        mContainer.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
        mTeamView.setTextColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.comp_db_rank_header_txt_gray_color));
        mGoalsView.setTextColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.comp_db_rank_header_txt_gray_color));
        mBotLine.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.divider));
    }
}
