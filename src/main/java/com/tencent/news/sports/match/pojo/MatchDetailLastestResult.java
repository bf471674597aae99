/*
 * A plain serializable holder with public fields; latestResult is a list of string rows, and no
 * column layout is fixed in this code.
 */
package com.tencent.news.sports.match.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>最近战绩数据类</p>
 * 包含比赛信息、交锋战绩及最近战绩
 */

public class MatchDetailLastestResult implements Serializable{

    private static final long serialVersionUID = -593731009146216310L;

    public MatchInfo detailMatchInfo;

    public TeamVsHistoryResult teamVsHistoryResult;

    public List<List<String>> latestResult;
}
