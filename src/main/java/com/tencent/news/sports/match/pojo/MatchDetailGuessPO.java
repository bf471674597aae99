/*
 * Groups the guess section of a match detail into a record summary and a ranking, each with a
 * title, a URL and a list. The flat getters reach into either part and stay null-safe: they return
 * "" for text, 0 for sizes and an empty list when that part is absent, so views can bind without
 * their own checks.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.guess.pojo.GuessRankPO;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

import java.util.Collections;
import java.util.List;

/**
 * 比赛详情竞猜
 */
public class MatchDetailGuessPO extends BaseDataPojo {
    private static final long serialVersionUID = 9107786972101959760L;

    private MatchDetailGuessRecord records;//战绩统计
    private MatchDetailGuessRank rank;//排名

    public MatchDetailGuessRecord getRecords() {
        return records;
    }

    public String getRecordTitle() {
        return records == null ? "" : records.getTitle();
    }

    public String getRecordUrl() {
        return records == null ? "" : records.getUrl();
    }

    public int getRecordListSize() {
        return records == null ? 0 : records.getListSize();
    }

    public List<LiveGuessListPO.BaseGuessCompetition> getRecordList() {
        // Collections.EMPTY_LIST is immutable and raw, so callers must not add to the returned
        // list.
        return records == null ? Collections.EMPTY_LIST : records.getList();
    }

    public MatchDetailGuessRank getRank() {
        return rank;
    }

    public String getRankTitle() {
        return rank == null ? "" : rank.getTitle();
    }

    public String getRankUrl() {
        return rank == null ? "" : rank.getUrl();
    }

    public int getRankListSize() {
        return rank == null ? 0 : rank.getListSize();
    }

    public List<GuessRankPO> getRankList() {
        return rank == null ? Collections.EMPTY_LIST : rank.getList();
    }
}
