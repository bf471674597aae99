/*
 * Single-method callback contract; implementers receive the key of the newly selected bar.
 */
package com.tencent.news.sports.common.ui;

public interface IMatchBarInterface {
    /**
     * 通知榜单切换
     */
    void notifyBarChange(String key);
}
