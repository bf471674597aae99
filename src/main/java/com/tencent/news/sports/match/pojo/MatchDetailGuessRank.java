/*
 * Ranking block of the guess section, holding a title, a URL and a list of rank entries; a missing
 * list reads as empty.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.guess.pojo.GuessRankPO;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 比赛详情--竞猜--排名统计
 */
public class MatchDetailGuessRank implements Serializable {
    private static final long serialVersionUID = -5803019404556251258L;

    private String title;
    private String url;
    private List<GuessRankPO> list;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<GuessRankPO> getList() {
        return list == null ? Collections.EMPTY_LIST : list;
    }

    public int getListSize() {
        return getList().size();
    }

    /**
     * Out-of-range positions give null. With 3 entries, both position 3 and position -1 return
     * null.
     */
    public GuessRankPO getListItem(int position) {
        return position >= 0 && position < getListSize() ? getList().get(position) : null;
    }

    /**
     * Returns "" when the position has no entry.
     */
    public String getRankIcon(int position) {
        GuessRankPO item = getListItem(position);
        return item == null ? "" : item.getIcon();
    }
}
