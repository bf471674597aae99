package com.tencent.news.sports.guess.view;

/**
 * 竞猜入口处理接口回调
 */
public interface GuessEntranceListener {
    
    /**
     * 点击季榜回调
     */
    void onRankClick();
    
    /**
     * 点击增加钱包回调
     */
    void onWealthClick();
    
    /**
     * 点击我的竞猜回调
     */
    void onHistoryClick();

}
