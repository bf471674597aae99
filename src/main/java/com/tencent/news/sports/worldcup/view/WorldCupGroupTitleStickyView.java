/*
 * Sticky group header for the World Cup schedule list. It extends the schedule sticky view and
 * changes its title to a fixed height, with text centred vertically on the left and a left padding
 * equal to the page margin. It reports its own sticky view type, and updateStickyView shows the
 * string it receives as the title.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBGrpStickyView;

/**
 * 世界杯赛程列表-组头（A组、B组）
 */
public class WorldCupGroupTitleStickyView extends ScheduleDBGrpStickyView {

    private static final String TAG = "WorldCupGroupTitleStickyWrapper";

    public WorldCupGroupTitleStickyView(Context context) {
        super(context);
    }

    public WorldCupGroupTitleStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldCupGroupTitleStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // Runs after the base setup, because the title view adjusted below must already exist.
        super.initView(context);

        ViewUtils.setViewHeight(mTitleView, Application.getDimensionPixelSize(R.dimen.world_cup_schedule_group_title_height));
        mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        int paddingHorizontal = Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // Only left padding is set; the top, right and bottom padding become 0.
        mTitleView.setPadding(paddingHorizontal, 0, 0, 0);

    }

    @Override
    public int getStickyViewType() {
        return 10;
    }

    @Override
    protected void updateStickyView(Object stickyObj) {
        // Anything other than a String is ignored, and the previous title stays.
        if (stickyObj instanceof String) {
            String bigContent = (String) stickyObj;
            Loger.d(TAG, "-->updateStickyView()--stickyStr:" + bigContent);
            mTitleView.setText(bigContent);
        }
    }

}
