/*
 * Contract for home-screen cells, which set a channel and visibility listener, bind data, and
 * receive show/hide and resume/pause calls.
 */
package com.tencent.news.sports.home.view;

public interface SportsHomeCellView {

    /**
     * 设置ChannelId
     */
    void setChannelId(String channelId);

    void setHomeCellVisibleListener(HomeCellVisibleListener homeCellVisibleListener);

    /**
     * 绑定数据
     */
    boolean bindData(Object data, String orderId);

    void onShow();
    void onHide();

    void onResume();
    void onPause();
}
