/*
 * Declares a title and loading page view, plus a data model that supplies a topic id and share
 * data and shows the share UI.
 */
package com.tencent.news.sports.bbs.contract;

import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.mvp.DataModel;
import com.tencent.news.sports.mvp.PageView;

public interface ShareViewContracts {
  interface ShareView extends PageView {
    void showTitle(String title);
    void showLoading();
  }
  interface ShareInfoView extends DataModel {
    String getTopicId();
    void showShare();
    H5SharePO getShareInfo();
  }
}
