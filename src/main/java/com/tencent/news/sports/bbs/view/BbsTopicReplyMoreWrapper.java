/*
 * Renders a list row that shows how many sub-replies a reply has, and opens that reply's detail
 * screen when tapped. fillDataToView stores the bound reply and sets the label, and onClick later
 * reads that stored reply, so a click before any fill does nothing.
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

public class BbsTopicReplyMoreWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private TextView mTvMore;
    private ImageView mArrow;

    public BbsTopicReplyMoreWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int i, int type, boolean isFirstBigDivider, boolean isLastBigDivider, ViewGroup parent) {
        // The layout is inflated on every call. The label and the arrow both get this wrapper as
        // their click listener, so either one opens the same detail screen.
        convertView = inflater.inflate(R.layout.bbs_topic_reply_more_layout, parent, false);
        mTvMore = (TextView) convertView.findViewById(R.id.tv_more);
        mArrow = (ImageView) convertView.findViewById(R.id.arrow);
        mArrow.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object mData, Object data, int position, int paddingTop, boolean isFirstBigDivider, boolean isLastBigDivider) {
        if (data instanceof BbsTopicReplyListPO) {
            mBbsTopicReplyListPO = (BbsTopicReplyListPO) data;
            long subReplyNum = mBbsTopicReplyListPO.getSubReplyNum();

            // Only a positive count shows the label: a count of 5, for example, is formatted into
            // the text, while 0 hides the label.
            if (subReplyNum > 0) {
                mTvMore.setVisibility(View.VISIBLE);
                String content = String.format("共%s条回帖", subReplyNum);
                mTvMore.setText(content);
            } else {
                mTvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The last reply bound by fillDataToView; its mid and id are passed to the detail screen on
     * click.
     */
    private BbsTopicReplyListPO mBbsTopicReplyListPO;

    @Override
    public void applyTheme() {
        setTextColor(mTvMore, R.color.my_bbs_entry_text_color);
    }

    @Override
    public void onClick(View v) {
        if (mBbsTopicReplyListPO != null) {
            BbsReplyDetailActivity.openReplyDetail(mContext, mBbsTopicReplyListPO.getMid(), mBbsTopicReplyListPO.getId());
        }
    }


}
