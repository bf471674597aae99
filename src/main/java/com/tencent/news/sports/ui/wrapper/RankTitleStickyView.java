/*
 * Pinned group title for the ranking list: getStickyViewLayoutResId names the layout, initView
 * looks up the title TextView and the bottom line in it, and updateStickyView shows the title of a
 * RankGroupData passed in. applyTheme colors the title text, its background and the line.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.ui.pojo.RankGroupData;

/**
 * [TAG]排名表组名吸顶View，用于显示要吸顶的组名，数据为RankGroupData</p>
 *
 * @see BaseRecyclerStickyViewEx
 */

public class RankTitleStickyView extends BaseRecyclerStickyViewEx {

    // 排名分组的名称
    private TextView mTitleView = null;
    /**
     * Divider under the pinned title, colored with the shared divider color.
     */
    private View mBotLine = null;
    public RankTitleStickyView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every construction path
        // reaches the same super call.
        this(context, null);
    }

    public RankTitleStickyView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RankTitleStickyView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.competition_rank_title_sticky_layout;
    }

    @Override
    protected void initView(Context context) {
        mTitleView = (TextView)findViewById(R.id.grp_title);
        mBotLine = (View)findViewById(R.id.bot_line);
    }

    @Override
    protected void updateStickyView(Object object) {
        // Other objects are ignored and the previous title stays.
        if(object instanceof RankGroupData) {
            mTitleView.setText(((RankGroupData)object).title);
        }
    }

    @Override
    public int getStickyViewType() {
        // Fixed sticky type 6 for group titles, distinct from the 1 of RankHeaderStickView.
        return 6;
    }

    @Override
    public void applyTheme() {
        mTitleView.setTextColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.schedule_db_grp_txt_color));
        mTitleView.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
        mBotLine.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(), R.color.divider));
    }
}
