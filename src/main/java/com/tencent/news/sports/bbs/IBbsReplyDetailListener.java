/*
 * Callbacks for reply items: praising a reply and tapping its content, with tap position and text.
 */
package com.tencent.news.sports.bbs;

import android.view.View;

import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;

public interface IBbsReplyDetailListener {
    void onSupportReplyClick(BbsTopicReplyListPO replyItem);
    void onClickedReplyContent(View view, BbsTopicReplyListPO replyItem, int viewtype, int position, float x, float y, String replyContent);
}
