package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.base.BaseScheduleActivity;

/**
 * 热门赛事列表页面
 */
public class HotScheduleActivity extends BaseScheduleActivity {

    private static final String TAG = HotScheduleActivity.class.getSimpleName();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Set before super.doOnCreate so the context is already there when the base activity sets
        // up.
        mContext = this;
        super.doOnCreate(savedInstanceState);
        if (mTitleBar != null) {
            mTitleBar.setTitle("热门赛事");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_hot_schedule_layout;
    }

}
