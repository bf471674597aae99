/*
 * Builds the rows of the reply detail page by mapping view types 101 to 112 to their wrappers.
 * BbsTopicDetailAdapter extends it and falls back to this createWrapper for types it does not
 * handle, so these ids also work in the topic detail list. The reply listener and the video
 * listener are read only when a wrapper is created, so both setters should run before rows are
 * built. isChildSelectable marks six reply types as selectable and asks the base class about the
 * rest. isNeedBackground answers false for every row.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.IBbsReplyDetailListener;
import com.tencent.news.sports.bbs.OnClickPlayVideoListener;
import com.tencent.news.sports.bbs.view.BbsSubReplyUserHeader;
import com.tencent.news.sports.bbs.view.BbsTopicCiteReplyTxtWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicCommentHeaderWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicCommentPlaceHolderWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyHeaderWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyImgWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyMoreWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyTxtWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyUrlWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicReplyVideoWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicThreeLevelReplyTxtWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsReplyDetailAdapter extends BeanBaseRecyclerAdapter {

    // 帖子回复详情 的viewType
    public static final int TYPE_COMMENT_TITLE_HEADER = 101;
    // 显示文字“全部回复”
    public static final int TYPE_REPLY_HEADER = 102;
    // 文字类型回复
    public static final int TYPE_REPLY_TXT = 103;
    // 图片类型回复
    public static final int TYPE_REPLY_IMG = 104;
    // url类型回复
    public static final int TYPE_REPLY_URL = 105;
    // 视频类型回复
    public static final int TYPE_REPLY_VIDEO = 106;
    // 文字类型回复
    public static final int TYPE_CITE_REPLY_TXT = 107;
    // 评论占位View
    public static final int TYPE_COMMENT_PLACE_HOLDER = 108;
    // 更多
    public static final int TYPE_REPLY_MORE = 109;
    // 三级评论
    public static final int TYPE_THREE_LEVEL_REPLY_TXT = 110;
    // 无轨迹 的帖子三级评论reply user
    public static final int TYPE_SUB_REPLY_USER_HEADER = 111;
    // 无轨迹 帖子 显示文字“全部回复”
    public static final int TYPE_REPLY_HEADER_WITHOUT_FLOOR = 112;


    /**
     * Passed to the header, text, three-level and sub-reply-user wrappers. The subclass also sets
     * it through setTopicDetailListener.
     */
    private IBbsReplyDetailListener mBbsReplyDetailListener;
    /**
     * Package-private so that BbsTopicDetailAdapter, in the same package, can give it to its topic
     * video wrapper.
     */
    OnClickPlayVideoListener mOnClickPlayVideoListener;

    public BbsReplyDetailAdapter(Context context) {
        super(context);
    }

    public void setBbsReplyDetailListener(IBbsReplyDetailListener listener) {
        mBbsReplyDetailListener = listener;
    }

    public void setOnClickPlayVideo(OnClickPlayVideoListener onClickPlayVideoListener) {
        this.mOnClickPlayVideoListener = onClickPlayVideoListener;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case TYPE_COMMENT_TITLE_HEADER:
                wrapper = new BbsTopicCommentHeaderWrapper(mContext);
                break;
            case TYPE_REPLY_HEADER:
                // Only the two reply header types and the text reply type tell their wrapper which
                // view type it was built for.
                wrapper = new BbsTopicReplyHeaderWrapper(mContext, mBbsReplyDetailListener);
                wrapper.setWrapperType(viewType);
                break;
            case TYPE_REPLY_HEADER_WITHOUT_FLOOR:
                // The same header wrapper class as TYPE_REPLY_HEADER, built with the extra false
                // argument for replies without floors.
                wrapper = new BbsTopicReplyHeaderWrapper(mContext, mBbsReplyDetailListener, false);
                wrapper.setWrapperType(viewType);
                break;
            // Text replies receive the reply listener, as do the header, three-level and
            // sub-reply-user rows. Image, URL and cite rows are built with the context alone.
            case TYPE_REPLY_TXT:
                wrapper = new BbsTopicReplyTxtWrapper(mContext, mBbsReplyDetailListener);
                wrapper.setWrapperType(viewType);
                break;
            case TYPE_REPLY_IMG:
                wrapper = new BbsTopicReplyImgWrapper(mContext);
                break;
            case TYPE_REPLY_URL:
                wrapper = new BbsTopicReplyUrlWrapper(mContext);
                break;
            case TYPE_REPLY_VIDEO:
                // Takes the video listener as it stands now, and a later setOnClickPlayVideo does
                // not reach this wrapper.
                wrapper = new BbsTopicReplyVideoWrapper(mContext, mOnClickPlayVideoListener);
                break;
            case TYPE_CITE_REPLY_TXT:
                wrapper = new BbsTopicCiteReplyTxtWrapper(mContext);
                break;
            case TYPE_COMMENT_PLACE_HOLDER:
                wrapper = new BbsTopicCommentPlaceHolderWrapper(mContext);
                break;
            case TYPE_REPLY_MORE:
                wrapper = new BbsTopicReplyMoreWrapper(mContext);
                break;
            case TYPE_THREE_LEVEL_REPLY_TXT:
                wrapper = new BbsTopicThreeLevelReplyTxtWrapper(mContext, mBbsReplyDetailListener);
                break;
            case TYPE_SUB_REPLY_USER_HEADER:
                wrapper = new BbsSubReplyUserHeader(mContext, mBbsReplyDetailListener);
                break;
        }

        // Null for any type outside 101 to 112. The subclass returns this value as it is from its
        // default branch.
        return wrapper;
    }

    @Override
    public boolean isChildSelectable(int position) {
        int viewType = getViewType(position);
        // These six types are selectable, and every other type, including placeholder, more and
        // cite rows, gets the base class's answer.
        if (   viewType == TYPE_REPLY_TXT
            || viewType == TYPE_REPLY_HEADER
            || viewType == TYPE_REPLY_IMG
            || viewType == TYPE_REPLY_HEADER_WITHOUT_FLOOR
            || viewType == TYPE_THREE_LEVEL_REPLY_TXT
            || viewType == TYPE_SUB_REPLY_USER_HEADER) {
            return true;
        }
        return super.isChildSelectable(position);
    }

    @Override
    public boolean isNeedBackground(int position) {
        // Answers false for every position, including rows the subclass adds.
        return false;
    }
}
