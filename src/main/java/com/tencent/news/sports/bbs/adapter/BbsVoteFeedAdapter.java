/*
 * Extends the reply feed adapter with the rows of a topic detail page that carries a vote. View
 * types 1 to 13 build the text, image, link, video, praise, supporters, comment filter, vote
 * subject, vote submit, share, title, author and circle entrance rows, and every other type is
 * handed to the parent's 101 to 112 mapping. The three setters supply listeners that wrappers
 * receive when they are built, so the setters have to run before rows are created.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.TopicActionListener;
import com.tencent.news.sports.bbs.view.CircleEntranceWrapper;
import com.tencent.news.sports.bbs.view.CommentFilterHeaderWrapper;
import com.tencent.news.sports.bbs.view.TopicAuthorWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailImgWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailPraiseWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailShareWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailSupporterWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailTitleWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailTxtWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailUrlWrapper;
import com.tencent.news.sports.bbs.view.TopicDetailVideoWrapper;
import com.tencent.news.sports.bbs.view.VoteSubjectWrapper;
import com.tencent.news.sports.bbs.view.VoteSubmitWrapper;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 投票 adapter
 */
public class BbsVoteFeedAdapter extends BbsFeedAdapter {

    /**
     * Shared by the praise, comment filter, share and author rows.
     */
    private TopicActionListener dataListener;

    private VoteSubmitWrapper.VoteSubmitListener voteCallback;

    private BbsVoteHelper voteListener;

    public BbsVoteFeedAdapter(Context context) {
        super(context);
    }

    public void setDataListener(TopicActionListener dataListener) {
        this.dataListener = dataListener;
        // The same object also serves as the parent's video click handler, which types 4 and 106
        // pass to their video wrappers.
        super.setActionHandler(dataListener);
    }

    public void setVoteCallback(VoteSubmitWrapper.VoteSubmitListener voteCallback) {
        this.voteCallback = voteCallback;
    }

    /**
     * One vote helper is shared by the subject rows (type 8) and the submit row (type 9).
     */
    public void setVoteListener(BbsVoteHelper voteListener) {
        this.voteListener = voteListener;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper;
        switch (viewType) {
            case 1:
                wrapper = new TopicDetailTxtWrapper(mContext);
                break;

            case 2:
                wrapper = new TopicDetailImgWrapper(mContext);
                break;

            case 3:
                wrapper = new TopicDetailUrlWrapper(mContext);
                break;

            case 4:
                // Uses the inherited actionHandler, which is null until setDataListener or
                // setActionHandler has run.
                wrapper = new TopicDetailVideoWrapper(mContext,actionHandler);
                break;

            case 5:
                wrapper = new TopicDetailPraiseWrapper(mContext, dataListener);
                break;

            case 6:
                wrapper = new TopicDetailSupporterWrapper(mContext);
                break;

            case 7:
                wrapper = new CommentFilterHeaderWrapper(mContext, dataListener);
                break;
            case 8:
                wrapper = new VoteSubjectWrapper(mContext, voteListener);
                break;
            case 9:
                wrapper = new VoteSubmitWrapper(mContext, voteCallback, voteListener);
                break;
            case 10:
                wrapper = new TopicDetailShareWrapper(mContext, dataListener);
                break;
            case 11:
                wrapper = new TopicDetailTitleWrapper(mContext);
                break;
            case 12:
                wrapper = new TopicAuthorWrapper(mContext, dataListener);
                break;
            case 13:
                wrapper = new CircleEntranceWrapper(mContext);
                break;
            // Unknown types reach the parent, which returns null for anything outside 101 to 112.
            default:
                wrapper = super.createWrapper(viewType);
                break;
        }
        return wrapper;
    }
}
