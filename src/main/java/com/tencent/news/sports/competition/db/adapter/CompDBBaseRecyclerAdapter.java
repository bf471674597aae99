/*
 * Defines the shared base for the competition data-page list adapters: it keeps one click listener
 * that subclasses can hand to the row wrappers they create.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.ICompetitionDBClickListener;

public abstract class CompDBBaseRecyclerAdapter extends BeanBaseRecyclerAdapter {
    /**
     * Null until setCompetitionDBClickListener runs; subclasses read it when they build wrappers,
     * so set it before the list creates its rows.
     */
    protected ICompetitionDBClickListener mCompetitionDBClickListener;

    public CompDBBaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void setCompetitionDBClickListener(ICompetitionDBClickListener competitionDBClickListener) {
        this.mCompetitionDBClickListener = competitionDBClickListener;
    }

    /**
     * Answers false to the base adapter's header minimum-height hook for every subclass that does
     * not override it.
     */
    @Override
    protected boolean shouldLimitHeaderMinHeight() {
        return false;
    }
}
