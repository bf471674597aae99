/*
 * Variant of ReplyPrefixTextWrapper whose content line shows only the reply prefix built from
 * replyPO, ignoring the text argument. The line is hidden when there is no reply to refer to.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;

import com.tencent.news.sports.bbs.ReplyActionListener;

/**
 * 描述：  处理标题逻辑的Wrapper.这个类，不处理回复逻辑
 */

public class SubtitleWrapper extends ReplyPrefixTextWrapper {

    public SubtitleWrapper(Context context, ReplyActionListener listener) {
        super(context, listener);

    }

    @Override
    protected void setContentText(String text) {
        if (replyPO != null) {
            contentView.setVisibility(View.VISIBLE);
            // An empty body is passed, so the result is the prefix alone.
            CharSequence prefixContent = buildReplyPrefix(replyPO, "");
            contentView.setText(prefixContent);
        } else {
            //隐藏回复对象
            contentView.setVisibility(View.GONE);
        }

    }
}
