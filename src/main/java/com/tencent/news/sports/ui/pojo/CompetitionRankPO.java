/*
 * Wraps a version, a code and a list of rank groups; emptiness is judged from the group count,
 * where a null list counts as zero.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

/**
 * 赛事模块-积分榜
 */
public class CompetitionRankPO extends BaseDataPojo {

    private static final long serialVersionUID = 4405192442017654391L;

    public String version;
    public int code;
    public List<RankGroupData> data;

    public boolean isEmpty() {
        return (getDataSize() <= 0);
    }

    public int getDataSize() {
        return (data == null ? 0 : data.size());
    }

}
