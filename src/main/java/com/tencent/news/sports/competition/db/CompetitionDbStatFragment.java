/*
 * Navigation fragment whose tab data comes from a football rank model tagged with the "stat" cell
 * type and bound to this fragment, handed out through the getTabDataModel override.
 */
package com.tencent.news.sports.competition.db;

import android.os.Bundle;

import com.tencent.news.sports.competition.db.datamodel.FootballRankDataModel;
import com.tencent.news.sports.competition.db.datamodel.RankTabModel;

/**
 * 赛事数据 -Nav
 */

public class CompetitionDbStatFragment extends CompetitionDBNavFragment {

    public static CompetitionDbStatFragment newInstance(Bundle bundle) {
        CompetitionDbStatFragment fragment = new CompetitionDbStatFragment();
        // Arguments go through setArguments so Android can give them back when it recreates the
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RankTabModel getTabDataModel() {
        FootballRankDataModel model = new FootballRankDataModel(this);
        // A new model is built on each call, so every caller gets its own instance.
        model.setCellType("stat");
        return model;
    }

}
