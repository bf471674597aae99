/*
 * Shows the original poster's reply at the top of a third-level reply detail, overriding the
 * content fill to show getReplyContent of the bound reply with an empty string argument, or hiding
 * the text when no reply is bound; the tid argument is not used.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;

import com.tencent.news.sports.bbs.IBbsReplyDetailListener;

/**
 * 3级回复详情里的楼主显示；
 */
public class BbsSubReplyUserHeader extends BbsTopicThreeLevelReplyTxtWrapper {


    public BbsSubReplyUserHeader(Context context, IBbsReplyDetailListener bbsReplyDetailListener) {
        super(context, bbsReplyDetailListener);
    }

    @Override
    protected void fillContent(String tid) {
        if (mTopicReplyListPO != null) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(getReplyContent(mTopicReplyListPO, ""));
        } else {
            mContent.setVisibility(View.GONE);
        }
    }
}
