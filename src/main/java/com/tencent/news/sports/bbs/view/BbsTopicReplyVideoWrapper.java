/*
 * Reply-page variant of the topic-detail video item that reuses its parent's behavior while
 * supplying its own layout and padding.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.OnClickPlayVideoListener;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 回帖页，视频帖子 ListViewItem
 */

public class BbsTopicReplyVideoWrapper extends BbsTopicDetailVideoWrapper {

    public BbsTopicReplyVideoWrapper(Context context, OnClickPlayVideoListener listener) {
        super(context, listener);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_topic_reply_video_wrapper;
    }


    @Override
    protected void initPaddingSize() {
        // Left padding uses the reply child margin dimension, and the 9dp top and 2dp bottom
        // values are converted to pixels for the screen density.
        paddingLeft = Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);
        paddingRight = Application.getDimensionPixelSize(R.dimen.bbs_padding);
        paddingTop = SystemUtil.dpToPx(9);
        paddingBottom = SystemUtil.dpToPx(2);
    }
}
