/*
 * Carries a rank response made of a status code, a version string and a list of rank groups, with
 * size helpers and shortcuts to the ad banner and logo of the first group only.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.List;

public class CompetitionRankPO extends BaseDataPojo {
    private static final long serialVersionUID = 4405192442017654391L;

    public int code;
    public String version;
    public List<RankGroupData> data;


    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    public boolean isEmpty() {
        // Null data and an empty list both count as empty, because getDataSize maps null to 0.
        return getDataSize() <= 0;
    }


    public WorldCupAdInfo getFstRankGroupAdBanner() {
        // Reads index 0 through CollectionUtils.get with null as the fallback; ads in later groups
        // are never read here.
        RankGroupData rankGroupData = CollectionUtils.get(data, 0, null);
        if (rankGroupData != null) {
            return rankGroupData.getAdBanner();
        }
        return null;
    }

    public WorldCupAdInfo getFstRankGroupAdLogo() {
        RankGroupData rankGroupData = CollectionUtils.get(data, 0, null);
        if (rankGroupData != null) {
            return rankGroupData.getAdLogo();
        }
        return null;
    }


}
