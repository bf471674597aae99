/*
 * Draws the pinned header shown over a basketball player-record list, using its own sticky layout
 * with the same title_name and title_score ids as the row header. initView caches the children,
 * updateStickyView copies a TabIndexItem's description into the title, and applyTheme colors the
 * container, score label and bottom separator. The background and gray text colors match
 * RecordBasketHeaderWrapper, so the pinned copy and the list row look alike.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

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
    protected void initView(Context context) {
        // A lookup returns null if its id is missing from the sticky layout, and applyTheme would
        // then fail on that view.
        mContainer = findViewById(R.id.container);
        mTitleView = findViewById(R.id.title_name);
        mTitleScoreView = findViewById(R.id.title_score);
        mBotLine = findViewById(R.id.bottom_separator_line);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.record_player_basket_sticky_layout;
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
        // Fixed value 1; RecordFootballStickyView returns 2.
        return 1;
    }

    @Override
    public void applyTheme() {
        mContainer.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
        mTitleScoreView.setTextColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.comp_db_rank_header_txt_gray_color));
        mBotLine.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.divider));
    }
}
