/*
 * Holds one head-to-head record between two teams and formats it as a single display line, showing
 * the score once the game is live or over and "vs" before that.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 交锋记录对象
 */
public class GameVsRecordItem implements Serializable {
    private static final long serialVersionUID = 6858435032759580405L;

    private String team1_name;
    private String team2_name;
    private String left_score;
    private String right_score;
    private String is_live;// 是否比赛中 0:否; 1:是
    private String is_over;// 是否比赛结束 0:否 1:是

    /**
     * Example: with names A and B and scores 2 and 1, is_over "1" gives "A 2:1 B" and a game not
     * yet started gives "A vs B". A missing name is dropped together with its space, and missing
     * scores leave just the colon.
     */
    public String getItemInfo(){
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(team1_name)) {
            sb.append(team1_name).append(" ");
        }

        //如果是比赛中或者已经结束的比赛，展示为右侧为比分
        if(isLive() || isOver()){
            if (!TextUtils.isEmpty(left_score))sb.append(left_score);
            sb.append(":");
            if (!TextUtils.isEmpty(right_score))sb.append(right_score);
        }else {
            sb.append("vs");
        }

        if (!TextUtils.isEmpty(team2_name)) {
            sb.append(" ").append(team2_name);
        }
        return sb.toString();
    }

    /** 是否是比赛中 **/
    public boolean isLive(){
        return "1".equals(this.is_live);
    }

    /** 是否是比赛结束 **/
    public boolean isOver(){
        return "1".equals(this.is_over);
    }
}
