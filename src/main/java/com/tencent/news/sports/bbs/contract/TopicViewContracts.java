/*
 * Declares contracts for topic lists and topic details. The list view reports refresh, empty,
 * error and toast states. The detail model holds the topic id, the follow flag and share data, and
 * renders a topic.
 */
package com.tencent.news.sports.bbs.contract;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.mvp.DataModel;
import com.tencent.news.sports.mvp.PageView;

public interface TopicViewContracts {
  interface TopicListView extends PageView {
    /**
     * Two flags tell a full refresh apart from appending a further page.
     */
    void showList(boolean refresh, boolean append);
    void showEmpty();
    void showError(String message);
    void showToast(String message);
  }
  interface TopicDetailView extends DataModel {
    String getTopicId();
    void showTopic(BbsTopicPO po);
    boolean isFollowed();
    void setFollowed(boolean followed);
    H5SharePO getShareInfo();
  }
}
