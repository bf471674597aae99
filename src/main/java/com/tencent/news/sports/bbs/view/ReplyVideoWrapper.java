/*
 * Reply video display: reuses TopicDetailVideoWrapper with the reply layout and its own spacing.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.VideoClickListener;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 回复视频显示
 */
public class ReplyVideoWrapper extends TopicDetailVideoWrapper {

    public ReplyVideoWrapper(Context context, VideoClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_topic_reply_video_wrapper;
    }

    @Override
    protected void initSizes() {
        // Left padding uses the reply child indent and right padding the standard padding, with
        // gaps of 9dp above and 2dp below converted to pixels.
        paddingLeft = Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);
        paddingRight= Application.getDimensionPixelSize(R.dimen.bbs_padding);
        gapTop = SystemUtil.dpToPx(9);
        gapBottom = SystemUtil.dpToPx(2);
    }
}
