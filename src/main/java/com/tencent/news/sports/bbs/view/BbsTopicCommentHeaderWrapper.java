/*
 * Header row of a comment list that shows a title string with themed text colour; it holds no
 * other state.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 评论列表的header
 */

public class BbsTopicCommentHeaderWrapper extends ListViewBaseWrapper {

    private TextView mReplyView;

    public BbsTopicCommentHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int childPos, boolean isExpanded,
                                   boolean isLastChild, ViewGroup parent) {
        // With a null inflater, nothing is inflated and the current convertView is returned as it
        // is, so it may be null and mReplyView may stay unset.
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_comment_header_wrapper , parent, false);
            mReplyView = (TextView)convertView.findViewById(R.id.reply_title);
        }
        return convertView;
    }

    @Override
    public void applyTheme() {
        setTextColor(mReplyView , R.color.bbs_topic_content_text_color);
    }

    @Override
    public void fillDataToView(Object groupData, Object assemblyData, int groupPos, int childPos,
                               boolean isExpanded, boolean isLastChild) {
        // Only String data changes the title; any other type leaves the previous text in place.
        if(assemblyData instanceof String){
            mReplyView.setText((String)assemblyData);
        }
    }
}
