/*
 * Abstract list-item wrapper that holds a click listener for its subclasses to use.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.CompetitionDbClickListener;

public abstract class CompetitionDbBaseWrapper extends ListViewBaseWrapper {

    /**
     * Null until setCompetitionDb is called; subclasses read it directly.
     */
    protected CompetitionDbClickListener competitionDb;

    public CompetitionDbBaseWrapper(Context context) {
        super(context);
    }

    public void setCompetitionDb(CompetitionDbClickListener competitionDb) {
        this.competitionDb = competitionDb;
    }
}
