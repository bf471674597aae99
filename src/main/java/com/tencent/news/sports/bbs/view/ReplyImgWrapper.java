/*
 * Shows the image list of a reply by reusing TopicDetailImgWrapper and overriding only its hooks:
 * setTopic keeps the bound reply, getContentList hands back that reply's content, getLayoutId
 * selects the reply layout, and getHorizontalPadding adds the reply indent.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;

import java.util.List;

/**
 * 评论 图片列表
 */
public class ReplyImgWrapper extends TopicDetailImgWrapper {

    private BbsTopicReplyListPO replyData;

    public ReplyImgWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalPadding(@NonNull Resources res) {
        // The reply child left margin is added on top of the standard padding, both in pixels.
        return res.getDimensionPixelSize(R.dimen.bbs_padding) + res.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void setTopic(Object data) {
        // Non-reply data leaves the previously stored reply in place.
        if (data instanceof BbsTopicReplyListPO) {
            replyData = (BbsTopicReplyListPO) data;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_topic_reply_img_wrapper;
    }

    @Override
    @Nullable
    protected List<BbsTopicDetailContentPO> getContentList() {
        // Null until a reply has been set.
        return replyData != null ? replyData.getContent() : null;
    }

    @Override
    protected boolean canOpenPhoto() {
        // Photos in replies can always be opened.
        return true;
    }
}
