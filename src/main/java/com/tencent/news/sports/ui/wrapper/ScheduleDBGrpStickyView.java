/*
 * Pinned group header for a schedule list that shows a single title string and takes the title's
 * text and background colors from theme values. The one- and two-argument constructors chain to
 * the three-argument one, passing null attributes and a zero default style.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;

public class ScheduleDBGrpStickyView extends BaseRecyclerStickyViewEx {
    private TextView mTitleView;

    public ScheduleDBGrpStickyView(Context context) {
        this(context,null);
    }

    public ScheduleDBGrpStickyView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public ScheduleDBGrpStickyView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.schedule_db_group_layout;
    }

    @Override
    protected void initView(Context context) {
        mTitleView = findViewById(R.id.grp_title);
    }

    @Override
    protected void updateStickyView(Object data) {
        // Only String data updates the title; other types and null keep the previous text.
        if(data instanceof String){
            mTitleView.setText((String) data);
        }
    }

    @Override
    public int getStickyViewType() {
        return 1;
    }

    @Override
    public void applyTheme() {
        // The background goes on the title view itself, not on a container.
        mTitleView.setTextColor(mThemeSettingsHelper.getThemeColor(getContext(),R.color.schedule_db_grp_txt_color));
        mTitleView.setBackgroundColor(mThemeSettingsHelper.getThemeColor(getContext(),R.color.schedule_db_grp_bg_color));
    }
}
