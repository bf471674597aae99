/*
 * Schedule list adapter that suppresses the China icon on the China-only tab and keeps it on the
 * other tabs.
 */
package com.tencent.news.sports.olympics.adapter;

import android.content.Context;

import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBMatchAdapter;

public class OlympicScheduleAdapter extends NScheduleDBMatchAdapter
{
    @Override
    protected boolean isNeedChinaIcon()
    {
        return !isChina;
    }

    public void setChina(boolean china)
    {
        isChina = china;
    }

    /**
     * Defaults to false, so the icon shows until setChina(true) is called.
     */
    private boolean isChina;

    public OlympicScheduleAdapter(Context ctx)
    {
        super(ctx);
    }
}
