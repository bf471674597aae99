package com.tencent.news.sports.match;

//比赛详情点击事件
public interface IMatchDetailClickListener {
    /***
     * 比赛详情点击事件
     */
    void onMatchDetailClick(Object data);
}
