/*
 * Sticky header for the football record list, built on BaseRecyclerStickyViewEx. It reports type
 * value 2 and a football sticky layout. initView looks up the container, the title, team and goals
 * labels and the bottom divider. updateStickyView copies a TabIndexItem's desc into the title, and
 * applyTheme colours the background, the column labels and the divider. Both of those methods use
 * fields set in initView, so it must run before them.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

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
    protected int getStickyViewType() {
        return 2;
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.record_player_football_sticky_layout;
    }

    /**
     * The title keeps its layout colour here, unlike in the list header, which colours it with
     * blue_primary.
     */
    @Override
    public void applyTheme() {
        mContainer.setBackgroundColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.competition_db_common_bg_color)));

        mTeamView.setTextColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.comp_db_rank_header_txt_gray_color)));

        mGoalsView.setTextColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.comp_db_rank_header_txt_gray_color)));

        mBotLine.setBackgroundColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.divider)));
    }

    @Override
    protected void initView(Context context) {
        // An id missing from this view's hierarchy leaves its field null, and applyTheme
        // dereferences every field except the title without a check.
        mContainer = findViewById(R.id.container);
        mTitleView = (TextView) findViewById(R.id.title_name);
        mTeamView = (TextView) findViewById(R.id.title_team);
        mGoalsView = (TextView) findViewById(R.id.title_goals);
        mBotLine = findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected void updateStickyView(Object data) {
        // Other data types leave the title text unchanged.
        if (data instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) data;
            mTitleView.setText(item.desc);
        }
    }
}
