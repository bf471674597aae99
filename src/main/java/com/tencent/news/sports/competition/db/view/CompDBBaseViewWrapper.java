/*
 * Abstract list-item wrapper that adds one thing to ListViewBaseWrapper: a slot for a competition
 * click listener, which subclasses read from the protected field and which stays null until
 * setCompetitionDBClickListener is called.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.ICompetitionDBClickListener;

public abstract class CompDBBaseViewWrapper extends ListViewBaseWrapper {
    protected ICompetitionDBClickListener mCompetitionDBClickListener;

    public CompDBBaseViewWrapper(Context context) {
        super(context);
    }

    public void setCompetitionDBClickListener(ICompetitionDBClickListener competitionDBClickListener) {
        mCompetitionDBClickListener = competitionDBClickListener;
    }
}
