package com.tencent.news.sports.home.view;

/**
 * Home页面Cell—View的接口类
 */
public interface HomeCellViewInterface {

    /**
     * 使用对应主题
     */
    public void applyTheme();

    /**
     * 页面可见
     */
    public void onShow();

    /**
     * 页面不可见
     */
    public void onPause();

    /**
     * 页面销毁时调用
     */
    public void onDestroy();

    /**
     * 设置home的列表cell的是否可见监听
     */
    public void setHomeCellVisibleListener(IHomeCellVisibleListener iHomeCellVisibleListener);

    /**
     * 设置频道id
     */
    public void setChannelId(String channelId);

    /**
     * 更新HomeViewCell
     * @param cellData cell的数据
     * @param channelId 频道id
     */
    public boolean updateHomeCellView(final Object cellData, String channelId);

}
