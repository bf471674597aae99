/*
 * Adds a reset notification to the item click callbacks.
 */
package com.tencent.news.sports.bbs.view;

/**
 * BbsItemClickListener扩展，增加重置的通知回调
 */
public interface BbsTopicActionListener extends BbsItemClickListener {

    void onReset();
}
