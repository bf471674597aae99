/*
 * Holds the rows for a recent-comparison detail page together with one ad list, from which
 * WorldCupAdHelper picks both the banner and the logo.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.List;

/**
 * 联赛=> 近期对比=> 点击跳转H5
 */
public class CompetitionRecordDetailPO extends BaseDataPojo {

    private static final long serialVersionUID = -7372859646231015642L;

    private List<WorldCupAdInfo> adLogo;


    private List<CompetitionRecordPO.TabDataItem> row;  // 列表



    public List<CompetitionRecordPO.TabDataItem> getRow() {
        return row;
    }

    /**
     * True for null as well as for an empty list, so callers need no separate null check before
     * iterating.
     */
    public boolean isRowListEmpty() {
        return row == null || row.size() <= 0;
    }



    public WorldCupAdInfo getAdBanner() {
        return WorldCupAdHelper.getAdBanner(adLogo);
    }

    public WorldCupAdInfo getAdLogo() {
        return WorldCupAdHelper.getAdLogo(adLogo);
    }
}
