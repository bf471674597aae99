/*
 * Adds pull-up behaviour to IFooter: timer cancel, load-more check, reset, height and shrink.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

/**
 * 可上拉加载的底部footbar回调接口
 */
public interface IPullFooter extends IFooter {

    void cancelTimer();

    boolean isUpdateLoadMore();

    void reset(boolean upTurn);

    void setFooterHeight(int height);

    void shrink(boolean doUpdate);
}
