package com.tencent.news.sports.bbs.view;

/**
 * Extends IBbsTopicItemHelper with one more click callback, onClickMyBbsEntry.
 */
public interface IBbsListHelper extends IBbsTopicItemHelper {
    
    public void onClickMyBbsEntry();

}
