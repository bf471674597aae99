/*
 * Callback for a click on a competition data item.
 */
package com.tencent.news.sports.competition.db;

public interface ICompetitionDBClickListener {

    void onCompetitionDbClick(Object objData);

}
