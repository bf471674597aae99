/*
 * Football variant of the competition data nav fragment: newInstance stores the bundle as
 * arguments, and getTabDataModel supplies a football tab model for this fragment.
 */
package com.tencent.news.sports.competition.db;

import android.os.Bundle;

import com.tencent.news.sports.competition.db.datamodel.CompDBFootballTabModel;
import com.tencent.news.sports.competition.db.datamodel.CompetitionDBTabModel;

public class CompetitionDBFootballNavFragment extends CompetitionDBNavFragment {

    public static CompetitionDBFootballNavFragment newInstance(Bundle data) {
        CompetitionDBFootballNavFragment fragment = new CompetitionDBFootballNavFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected CompetitionDBTabModel getTabDataModel() {
        CompDBFootballTabModel tabModel = new CompDBFootballTabModel(this);
        // The cell type is set to "stat" before the model is returned to the base fragment.
        tabModel.setCellType("stat");
        return tabModel;
    }
}
