/*
 * Adapts the recycler base to the topic-detail liker list: every row, whatever its view type, is a
 * BbsTopicOneSupporterWrapper built from the inherited context, and no row draws a background.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.view.BbsTopicOneSupporterWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

/**
 * 话题详情点赞用户列表的adapter
 */
public class BbsTopicDetailSupporterAdapter extends BeanBaseRecyclerAdapter {

    public BbsTopicDetailSupporterAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // viewType is ignored, so only one row kind exists.
        return new BbsTopicOneSupporterWrapper(mContext);
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }

    public static final int TYPE_ONLY_ONE = 0;
}
