/*
 * Comment-list header on the topic detail page that shows a "title(count)" label next to a filter
 * triangle icon. fillDataToView builds the label from a two-part bean: reply data supplies the
 * total and an optional String supplies the title, with a default title and a zero floor for the
 * count. A tap on either the label or the icon reports to the listener with the icon view as the
 * argument.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.IBbsTopicDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyDataPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

/**
 * 评论列表的header
 */

public class BbsTopicDetailCommentHeaderWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private TextView mReplyView;
    private ImageView mFiltrationView;


    private IBbsTopicDetailListener mIBbsTopicDetailListener;

    public BbsTopicDetailCommentHeaderWrapper(Context context , IBbsTopicDetailListener listener) {
        super(context);
        mIBbsTopicDetailListener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int childPos, boolean isExpanded,
                                   boolean isLastChild, ViewGroup parent) {
        // With a null inflater, nothing is inflated and the current convertView is returned
        // unchanged.
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_detail_comment_header_wrapper , parent, false);
            mReplyView = (TextView)convertView.findViewById(R.id.reply_title);
            mFiltrationView = (ImageView)convertView.findViewById(R.id.img_filtration);
            mFiltrationView.setOnClickListener(this);
            // Both views share onClick, which does not check the view id, so tapping the title
            // acts the same as tapping the filter icon.
            mReplyView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void applyTheme() {
        setTextColor(mReplyView , R.color.bbs_topic_content_text_color);
        setImageViewSrc(mFiltrationView, R.drawable.sports_community_triangle_icon);
    }

    @Override
    public void fillDataToView(Object groupData, Object assemblyData, int groupPos, int childPos,
                               boolean isExpanded, boolean isLastChild) {
        // The first object should be BbsTopicReplyDataPO for the count and the second a String for
        // the title; other types fall back to 0 and the default title.
        if(assemblyData instanceof TwoArgBeanData){
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData)assemblyData;
            long totalReplyCount = 0;
            String tvText = "全部评论";
            if(twoArgBeanData.getFstObj() instanceof BbsTopicReplyDataPO){
                totalReplyCount = ((BbsTopicReplyDataPO)twoArgBeanData.getFstObj()).getTotalReplyNum();
            }
            if(twoArgBeanData.getSecObj() instanceof String){
                tvText  = (String)twoArgBeanData.getSecObj();
            }
            // A null or empty second object also falls back to the default title.
            if(TextUtils.isEmpty(tvText)){
                tvText = "全部评论";
            }
            // A negative total is shown as 0.
            if(totalReplyCount < 0){
                totalReplyCount = 0;
            }
            // Example: the default title with a total of 12 gives "全部评论(12)".
            String commentText = String.format("%s(%s)" ,tvText,totalReplyCount);
            mReplyView.setText(commentText);
        }
    }

    @Override
    public void onClick(View v) {
        if(mIBbsTopicDetailListener != null){
            // The icon view is passed to the listener even when the title text was the view that
            // was tapped.
            mIBbsTopicDetailListener.onFiltrationViewClick(mFiltrationView);
        }
    }
}
