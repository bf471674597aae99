/*
 * Shows a plain title row above a topic's comment list. The title text comes from a String passed
 * as extraData, and applyTheme gives it the topic content text colour.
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
 * 描述： 帖子 评论列表 Header
 */

public class CommentHeaderWrapper extends ListViewBaseWrapper {

    private TextView titleText;

    public CommentHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean arg4, ViewGroup parent) {
        // A null inflater skips inflation, so titleText stays unbound and whatever convertView
        // already holds is returned.
        if (layoutInflater != null) {
            convertView = layoutInflater.inflate(R.layout.bbs_topic_comment_header_wrapper, parent, false);
            titleText = (TextView) convertView.findViewById(R.id.reply_title);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean arg4) {
        // Any non-String extraData, including null, leaves the previous title in place on a reused
        // row.
        if (extraData instanceof String) {
            titleText.setText((String) extraData);
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(titleText, R.color.bbs_topic_content_text_color);
    }

}
