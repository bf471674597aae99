/*
 * Declares the view contracts for a topic detail screen. The page view adds scroll, like and
 * follow updates to the reply view. The detail view adds vote, share, tab and loading state to the
 * reply item view.
 */
package com.tencent.news.sports.bbs.contract;

import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.common.pojo.H5SharePO;

public interface DetailContracts {
  interface DetailPageView extends ReplyContracts.ReplyView {
    void onScrollTo(int type, int offset);
    void updateLike(String postCount, boolean like);
    void showFollowState(boolean followed);
  }
  interface DetailView extends ReplyContracts.ReplyItemView {
    void onRefresh();
    void showVoteResult(BbsVoteResultRetPO voteResult, String optionId);
    H5SharePO getShareInfo();
    BbsTopicDetailDataPO getDetailData();
    int getTabIndex();
    void setTabIndex(int tabIndex);
    boolean isLoading();
    boolean hasVoted(String optionId);

    /**
     * Takes the login state from the caller, so the answer can depend on it.
     */
    boolean isReplyAllowed(boolean isLogin);
  }
}
