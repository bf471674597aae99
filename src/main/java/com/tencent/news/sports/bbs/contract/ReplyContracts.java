/*
 * Declares contracts for reply lists. One renders reply lists and their like or error results as a
 * page view. The other is a data model that finds a reply's position and like state.
 */
package com.tencent.news.sports.bbs.contract;

import android.view.View;

import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.mvp.DataModel;
import com.tencent.news.sports.mvp.PageView;

public interface ReplyContracts {
  interface ReplyView extends PageView {
    void showReply(BbsTopicReplyListPO po);
    void showLikeResult(boolean liked, String count);
    void showReplyError(String toast);
    /**
     * Passes the touched view, its list position and both the array and float touch coordinates,
     * so the view can place a popup at the touch.
     */
    void onReplyTouch(View view, int pos, int[] xy, float x, float y);
  }
  interface ReplyItemView extends DataModel {
    int getReplyIndex(BbsTopicReplyListPO po);
    boolean isReplyLiked(BbsTopicReplyListPO po);
  }
}
