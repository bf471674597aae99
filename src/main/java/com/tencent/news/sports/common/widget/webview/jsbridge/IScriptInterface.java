/*
 * Callbacks that the web page bridge forwards to the hosting screen: share info, title, share
 * trigger, slide control and VIP status sync.
 */
package com.tencent.news.sports.common.widget.webview.jsbridge;

import com.tencent.news.sports.common.pojo.H5SharePO;

/**
 * 和H5交互的函数调用接口
 */
public interface IScriptInterface {

    /**
     * 单一页面设置分享信息
     */
    void enableShare(H5SharePO shareInfo);

    /**
     * 页面设置标题
     */
    void setTitle(String title);

    /**
     * 触发弹出页面分享模板
     */
    void triggerShare();

    /**
     * 页面禁止滑动，直接交给H5控制
     */
    void disableSlide(boolean disable);

    /**
     * Read by the bridge's getGestureQuit so the page can query the slide state.
     */
    boolean isSlideDisabled();

    /**
     * 同步会员的VIP状态
     */
    void onH5SportsSyncVipStatus();

}
