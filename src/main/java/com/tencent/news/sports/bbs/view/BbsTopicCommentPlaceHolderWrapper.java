/*
 * Placeholder row for an empty comment list on the topic detail page, showing whatever String it
 * is given as its message.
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
 * 帖子详情评论列表中的空页面占位
 */

public class BbsTopicCommentPlaceHolderWrapper extends ListViewBaseWrapper {

    private TextView mTvShowContent;

    public BbsTopicCommentPlaceHolderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int childPos, boolean isExpanded,
                                   boolean isLastChild, ViewGroup parent) {
        // Inflates a fresh view on every call and rebinds the message field to it.
        convertView = inflater.inflate(R.layout.bbs_topic_comment_place_holder_wrraper , parent, false);
        mTvShowContent = (TextView)convertView.findViewById(R.id.tv_show_content);
        return convertView;
    }

    @Override
    public void applyTheme() {
        setTextColor(mTvShowContent , R.color.bbs_topic_comment_place_holder_text_color);
    }

    @Override
    public void fillDataToView(Object groupData, Object assemblyData, int groupPos, int childPos,
                               boolean isExpanded, boolean isLastChild) {
        // Data that is not a String leaves the previous message unchanged.
        if(assemblyData instanceof String){
            mTvShowContent.setText((String)assemblyData);
        }
    }
}
