/*
 * Holds a football match's event lists for the left and right sides, each read by index through a
 * getter that returns null for a missing list or an index outside 0 to size-1.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import com.tencent.news.sports.match.pojo.MatchStatComparisonData;

import java.io.Serializable;
import java.util.List;

/**
 * 足球比赛事件对象
 */
public class MatchFootballEvents implements Serializable {
    private static final long serialVersionUID = 218116695068584851L;

    public List<MatchStatComparisonData.MatchStatEventInfo> left;

    public List<MatchStatComparisonData.MatchStatEventInfo> right;

    public MatchStatComparisonData.MatchStatEventInfo getLeftItem(int i){
        if(left != null && i >= 0 && i < left.size()){
            return left.get(i);
        }
        return null;
    }

    public MatchStatComparisonData.MatchStatEventInfo getRightItem(int i){
        if(right != null && i >= 0 && i < right.size()){
            return right.get(i);
        }
        return null;
    }
}
