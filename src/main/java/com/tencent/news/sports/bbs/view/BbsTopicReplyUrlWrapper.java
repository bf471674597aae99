/*
 * Reply-page variant of the topic-detail link item: all behavior comes from
 * BbsTopicDetailUrlWrapper, and only the inflated layout resource is replaced here.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;

import com.tencent.news.sports.R;

public class BbsTopicReplyUrlWrapper extends BbsTopicDetailUrlWrapper implements View.OnClickListener {

    public BbsTopicReplyUrlWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_topic_reply_url_wrapper;
    }

}
