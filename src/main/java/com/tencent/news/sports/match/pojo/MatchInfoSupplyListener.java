package com.tencent.news.sports.match.pojo;

/**
 * 用于提供比赛相关信息（如mid、比赛详情）的监听接口。
 */
public interface MatchInfoSupplyListener {

    /**
     * 提供可以根据关联对象获得比赛mid的方法
     * 
     * @param relatedObject 关联的对象
     * @return 对应比赛的mid
     */
    String getMatchMid(Object relatedObject);
    
    /**
     * 获取当前比赛信息
     * 
     */
    MatchDetailInfo getMatchDetailInfo();
    
    
}
