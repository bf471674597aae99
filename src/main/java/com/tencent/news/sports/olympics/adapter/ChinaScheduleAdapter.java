/*
 * Schedule list adapter whose background can be switched off: after setChina(true),
 * isBackgroundEnabled reports false.
 */
package com.tencent.news.sports.olympics.adapter;

import android.content.Context;

import com.tencent.news.sports.competition.schedule.adapter.ScheduleListAdapter;

/**
 * 中国赛程
 *
 */
public class ChinaScheduleAdapter extends ScheduleListAdapter {

    private boolean isChina;

    public ChinaScheduleAdapter(Context context) {
        super(context);
    }
    @Override
    protected boolean isBackgroundEnabled() {
        // Background stays enabled by default, since isChina starts false.
        return !isChina;
    }

    public void setChina(boolean china) {
        isChina = china;
    }
}
