/*
 * Link display for replies, the same as TopicDetailUrlWrapper except that it inflates the reply
 * URL layout.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.View;

import com.tencent.news.sports.R;

/**
 * 回复链接显示
 */
public class ReplyUrlWrapper extends TopicDetailUrlWrapper implements View.OnClickListener {

    public ReplyUrlWrapper(Context context){
        super(context);
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.bbs_topic_reply_url_wrapper;
    }
}
