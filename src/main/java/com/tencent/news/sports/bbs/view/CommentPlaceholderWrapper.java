/*
 * Displays one line of notice text in a topic's comment list, such as a muted or hidden-comment
 * message. The text is taken as a String from extraData, and applyTheme colours it with the
 * placeholder text colour.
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
 * 描述：帖子评评论tips,‘禁言’'隐藏评论’等文案
 */

public class CommentPlaceholderWrapper extends ListViewBaseWrapper {

    private TextView contentText;

    public CommentPlaceholderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean arg4, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.bbs_topic_comment_place_holder_wrraper, parent, false);
        contentText = (TextView) convertView.findViewById(R.id.tv_show_content);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean arg4) {
        // Non-String extraData leaves the earlier text showing, so a reused row keeps its old
        // notice.
        if (extraData instanceof String) {
            contentText.setText((String) extraData);
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(contentText, R.color.bbs_topic_comment_place_holder_text_color);
    }
}
