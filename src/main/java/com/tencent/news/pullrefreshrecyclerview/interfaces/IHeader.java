/*
 * These are the calls the pull-to-refresh list makes on its header. They size it through the
 * primary, extra and update heights, start an update, reset to a next state, and cancel the reset
 * timer. They also refresh the last-update label and time tag, and set theming and decorations
 * such as shadow, background and animation flags.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

/**
 * 下拉刷新头部回调接口
 */
public interface IHeader {

    void applyPullHeadViewTheme();

    void cancelResetTimer();

    int getPrimaryHeight();

    boolean isUpdateNeeded();

    void moveToUpdateHeight();

    void pickOutHeader();

    void reset(int nextState, boolean isUpdate);

    void resetHolding(int nextState, boolean isUpdate);

    void resetUpdateHeight();

    void setEnableFlower(boolean enableFlower);

    void setExtraUpdateHeight(int extraHeight);

    void setHeaderBgColor(int backgroundColorId);

    void setHeaderHeight(int height);

    void setIsChannelSupportFlower(boolean isChannelSupportFlower);

    void setIsJustStopEggAnimation(boolean isJustStopEggAnimation);

    void setIsNeedShadow(boolean needShadow);

    void setIsStopAnimation(boolean flag);

    void setIsSupportAdGif(boolean isSupport);

    void setPrimaryHeight(int height);

    void setTimeTag(String timeTag);

    void startUpdate();

    void updateLastTimeLable();
}
