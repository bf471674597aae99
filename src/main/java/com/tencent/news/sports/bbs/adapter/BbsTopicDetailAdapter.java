/*
 * Extends the reply detail adapter with topic detail rows. View types 1 to 13 map to the body,
 * praise, supporter, comment header, vote, share, title, author and circle-entrance wrappers. Any
 * other type falls to the parent, so reply rows 101 to 112 can appear in the same list, and since
 * the two id ranges do not overlap no parent type is hidden. setTopicDetailListener stores the
 * listener and also registers it as the parent's reply listener, so one object serves both kinds
 * of row. The vote helper, submit listener and video listener are read at wrapper creation and
 * must be set before rows are built.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.IBbsTopicDetailListener;
import com.tencent.news.sports.bbs.view.BbsTopicCircleEntranceWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailAuthorWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailCommentHeaderWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailImgWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailShareWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailSupportWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailSupporterWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailTitleWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailTxtWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailUrlWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicDetailVideoWrapper;
import com.tencent.news.sports.bbs.view.BbsVoteQuestionItemWrapper;
import com.tencent.news.sports.bbs.view.BbsVoteSubmitButtonWrapper;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicDetailAdapter extends BbsReplyDetailAdapter {

    // 帖子详情的viewType
    // 文字
    public static final int TYPE_TOPIC_TXT = 1;
    // 图片
    public static final int TYPE_TOPIC_IMG = 2;
    // 链接
    public static final int TYPE_TOPIC_URL = 3;
    // 视频
    public static final int TYPE_TOPIC_VIDEO = 4;
    // 赞x次
    public static final int TYPE_PRAISE = 5;
    // 三个 一排赞的用户头像
    public static final int TYPE_SUPPORTERS = 6;
    // 评论
    public static final int TYPE_COMMENT_HEADER = 7;
    // 投票的viewType
    public static final int TYPE_VOTE_QUESTION_CONTENT = 8;
    public static final int TYPE_VOTE_SUBMIT_BUTTON = 9;
    // 帖子：分享
    public static final int TYPE_TOPIC_SHARE = 10;
    // 帖子：显示帖子feed流的新的分享等 header
    public static final int TYPE_TOPIC_TITLE = 11;
    // 帖子：作者 回复数 回复率
    public static final int TYPE_TOPIC_AUTHOR = 12;
    // 帖子 圈子 入口
    public static final int TYPE_TOPIC_CIRCLE_ENTRANCE = 13;


    /**
     * The same instance is given to every vote question row and to the submit button, so all of
     * them work through one helper.
     */
    private BbsVoteHelper mBbsVoteHelper;
    /**
     * Given to the praise, comment header, share and author wrappers at creation.
     */
    private IBbsTopicDetailListener mTopicDetailListener;
    /**
     * Read only when the vote submit wrapper is created.
     */
    private BbsVoteSubmitButtonWrapper.BbsVoteSubmitButtonClickListener mBbsTopicVoteSubmitClickListener;

    public BbsTopicDetailAdapter(Context context) {
        super(context);
    }

    public void setBbsTopicVoteSubmitClickListener(BbsVoteSubmitButtonWrapper.BbsVoteSubmitButtonClickListener bbsTopicVoteSubmitClickListener) {
        this.mBbsTopicVoteSubmitClickListener = bbsTopicVoteSubmitClickListener;
    }

    public void setBbsVoteHelper(BbsVoteHelper bbsVoteHelper) {
        this.mBbsVoteHelper = bbsVoteHelper;
    }

    public void setTopicDetailListener(IBbsTopicDetailListener listener) {
        mTopicDetailListener = listener;
        // Also registering it with the parent lets the reply rows built by the parent use the same
        // listener. Otherwise they would keep any listener set earlier, or null.
        super.setBbsReplyDetailListener(listener);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case TYPE_TOPIC_TXT:
                wrapper = new BbsTopicDetailTxtWrapper(mContext);
                break;
            case TYPE_TOPIC_IMG:
                wrapper = new BbsTopicDetailImgWrapper(mContext);
                break;
            case TYPE_TOPIC_URL:
                wrapper = new BbsTopicDetailUrlWrapper(mContext);
                break;
            case TYPE_TOPIC_VIDEO:
                // Uses the inherited video listener set through setOnClickPlayVideo.
                wrapper = new BbsTopicDetailVideoWrapper(mContext, mOnClickPlayVideoListener);
                break;
            case TYPE_PRAISE:
                wrapper = new BbsTopicDetailSupportWrapper(mContext, mTopicDetailListener);
                break;
            case TYPE_SUPPORTERS:
                wrapper = new BbsTopicDetailSupporterWrapper(mContext);
                break;
            case TYPE_COMMENT_HEADER:
                wrapper = new BbsTopicDetailCommentHeaderWrapper(mContext, mTopicDetailListener);
                break;
            case TYPE_VOTE_QUESTION_CONTENT:
                wrapper = new BbsVoteQuestionItemWrapper(mContext, mBbsVoteHelper);
                break;
            case TYPE_VOTE_SUBMIT_BUTTON:
                // The submit button needs both the click listener and the shared vote helper that
                // the question rows also use.
                wrapper = new BbsVoteSubmitButtonWrapper(mContext, mBbsTopicVoteSubmitClickListener, mBbsVoteHelper);
                break;
            case TYPE_TOPIC_SHARE:
                wrapper = new BbsTopicDetailShareWrapper(mContext, mTopicDetailListener);
                break;
            case TYPE_TOPIC_TITLE:
                wrapper = new BbsTopicDetailTitleWrapper(mContext);
                break;
            case TYPE_TOPIC_AUTHOR:
                wrapper = new BbsTopicDetailAuthorWrapper(mContext, mTopicDetailListener);
                break;
            case TYPE_TOPIC_CIRCLE_ENTRANCE:
                wrapper = new BbsTopicCircleEntranceWrapper(mContext);
                break;
            default:
                // Types outside 1 to 13 go to the parent. A type unknown to both adapters comes
                // back as null.
                wrapper = super.createWrapper(viewType);
                break;
        }

        return wrapper;
    }
}
