/*
 * Shows a reply's images by reusing the topic-detail image wrapper. It takes the reply object from
 * the secondary data, always allows clicks, uses its own layout, and sums the two margin
 * dimensions for width calculations.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;

import java.util.List;

/**
 * 评论的图片
 */

public class BbsTopicReplyImgWrapper extends BbsTopicDetailImgWrapper {

    private BbsTopicReplyListPO mReplyPO;

    public BbsTopicReplyImgWrapper(Context context) {
        super(context);
    }

    @Override
    protected boolean enableClick() {
        return true;
    }

    @Override
    protected List<BbsTopicDetailContentPO> getImgContentList() {
        // Until a reply object arrives, the list is null.
        return mReplyPO != null ? mReplyPO.getContent() : null;
    }

    @Override
    protected void parseSecObj(Object secObj) {
        // Other object types are ignored, and the previously bound reply is kept.
        if (secObj instanceof BbsTopicReplyListPO) {
            mReplyPO = (BbsTopicReplyListPO) secObj;
        }
    }

    protected int getSumMargin(Resources resources) {
        // The total is the general padding plus the reply's extra left indent, both in pixels.
        return  resources.getDimensionPixelSize(R.dimen.bbs_padding) +
                resources.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_topic_reply_img_wrapper;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }
}
