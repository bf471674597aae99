/*
 * Sticky title bar for a ranking group. All constructors chain to the three-argument one, and the
 * layout comes from competition_rank_title_sticky_layout. initView caches the title text and
 * bottom line, updateStickyView writes RankGroupData.title, and applyTheme colors the text, the
 * title background and the divider.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

public class RankTitleStickyView extends BaseRecyclerStickyViewEx {

    private TextView mTitleView;
    private View mBotLine;

    public RankTitleStickyView(Context context) {
        this(context, null);
    }

    public RankTitleStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTitleStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.competition_rank_title_sticky_layout;
    }

    @Override
    public int getStickyViewType() {
        // Fixed type number for this sticky view, distinct from the 1 returned by
        // RankHeaderStickView.
        return 6;
    }

    @Override
    public void applyTheme() {
        // The fields are used without null checks, so this is only valid once initView has run.
        mTitleView.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.schedule_db_grp_txt_color)));
        mTitleView.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.competition_db_common_bg_color)));
        mBotLine.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.divider)));

    }

    @Override
    protected void initView(Context context) {
        mTitleView = (TextView) findViewById(R.id.grp_title);
        mBotLine = findViewById(R.id.bot_line);
    }

    @Override
    protected void updateStickyView(Object stickyData) {
        // Sticky data of any other type leaves the current title unchanged. Unlike the header,
        // this expects the group object itself rather than its RankInfoData.
        if (stickyData instanceof RankGroupData) {
            RankGroupData groupData = (RankGroupData) stickyData;
            mTitleView.setText(groupData.title);
        }
    }


}
