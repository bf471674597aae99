/*
 * Base for the competition list adapters; it keeps a click listener for subclasses to hand to row
 * wrappers and turns off the base adapter's header minimum-height limit.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;

import com.tencent.news.sports.competition.db.CompetitionDbClickListener;

public abstract class CompetitionBaseAdapter extends com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter {

    /**
     * Null until setModel runs.
     */
    protected CompetitionDbClickListener model;

    public CompetitionBaseAdapter(Context wContext) {
        super(wContext);
    }

    public void setModel(CompetitionDbClickListener model) {
        this.model = model;
    }

    @Override
    protected boolean shouldLimitHeaderMinHeight() {
        return false;
    }

}
