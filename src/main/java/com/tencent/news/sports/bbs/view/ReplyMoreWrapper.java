/*
 * Shows a reply's sub-reply total and opens the reply detail screen when the text or the arrow is
 * tapped. fillDataToView stores the bound reply, and onClick passes its mid and id to
 * BbsReplyDetailActivity.openReplyDetail.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsReplyDetailActivity;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 *
 * 【查看全部回帖】
 */
public class ReplyMoreWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private TextView moreText;
    private ImageView arrowView;
    private BbsTopicReplyListPO replyData;

    public ReplyMoreWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int listItemType, int position, boolean isLastItem, boolean isFirstItem, ViewGroup parent) {
        // A new view is inflated on every call; both the text and the arrow route to onClick.
        convertView = inflater.inflate(R.layout.bbs_topic_reply_more_layout, parent, false);
        moreText = (TextView) convertView.findViewById(R.id.tv_more);
        arrowView = (ImageView) convertView.findViewById(R.id.arrow);
        arrowView.setOnClickListener(this);
        moreText.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object convertView, Object data, int listItemType, int position, boolean isLastItem, boolean isFirstItem) {
        if (data instanceof BbsTopicReplyListPO) {
            replyData = (BbsTopicReplyListPO) data;
            long subReplyNum = replyData.getSubReplyNum();
            // For example 5 sub-replies show "共5条回帖"; zero hides the text while the arrow stays
            // visible and clickable.
            if (subReplyNum > 0) {
                moreText.setVisibility(View.VISIBLE);
                moreText.setText(String.format("共%s条回帖", subReplyNum));
            } else {
                moreText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(moreText, R.color.my_bbs_entry_text_color);
    }

    @Override
    public void onClick(View v) {
        // Uses the last bound reply; taps before any reply is bound do nothing.
        if (replyData != null) {
            BbsReplyDetailActivity.openReplyDetail(mContext, replyData.getMid(), replyData.getId());
        }
    }
}
