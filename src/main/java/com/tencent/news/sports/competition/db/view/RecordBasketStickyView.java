/*
 * Sticky header for the basketball record list, built on BaseRecyclerStickyViewEx. It supplies a
 * layout id and a type value through the two getters, and initView looks up the child views.
 * updateStickyView copies a TabIndexItem's desc into the title, and applyTheme colours the
 * background, the score label and the bottom divider. Both of those methods use fields filled in
 * initView, so it must run before them.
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

public class RecordBasketStickyView extends BaseRecyclerStickyViewEx {

    private View mContainer;
    private TextView mTitleView;
    private TextView mTitleScoreView;
    private View mBotLine;


    public RecordBasketStickyView(Context context) {
        super(context);
    }

    public RecordBasketStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBasketStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getStickyViewType() {
        // Returns 1, while the football sticky view returns 2, so the two kinds of sticky header
        // have distinct type values.
        return 1;
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.record_player_basket_sticky_layout;
    }

    @Override
    public void applyTheme() {
        mContainer.setBackgroundColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.competition_db_common_bg_color)));

        mTitleScoreView.setTextColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.comp_db_rank_header_txt_gray_color)));

        mBotLine.setBackgroundColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(),
                        R.color.divider)));
    }

    @Override
    protected void initView(Context context) {
        // findViewById searches this view's own hierarchy. An id missing from it leaves its field
        // null, and applyTheme dereferences these fields without a check.
        mContainer = findViewById(R.id.container);
        mTitleView = (TextView) findViewById(R.id.title_name);
        mTitleScoreView = (TextView) findViewById(R.id.title_score);
        mBotLine = findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected void updateStickyView(Object data) {
        // Other data types leave the title unchanged.
        if (data instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) data;
            mTitleView.setText(item.desc);
        }
    }
}
