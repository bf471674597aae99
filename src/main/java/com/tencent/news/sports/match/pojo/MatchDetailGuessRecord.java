/*
 * Record block of the guess section, holding a title, a URL and the list of past guess
 * competitions. getList never returns null and replaces a missing list with an empty one, so
 * getListSize is 0 in that case.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 比赛详情--竞猜--战绩统计
 */
public class MatchDetailGuessRecord implements Serializable {
    private static final long serialVersionUID = 8870740891639499453L;

    private String title;
    private String url;
    private List<LiveGuessListPO.BaseGuessCompetition> list;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<LiveGuessListPO.BaseGuessCompetition> getList() {
        return list == null ? Collections.EMPTY_LIST : list;
    }

    public int getListSize() {
        return getList().size();
    }
}
