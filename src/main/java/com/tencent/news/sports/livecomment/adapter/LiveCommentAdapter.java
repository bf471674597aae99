/*
 * Supplies the row views for the live-room comment list. Items tagged with view type 3 by
 * LiveCommentHelper are drawn by LiveCommentWrapper, and every other type falls back to
 * NoneViewWrapper.
 */
package com.tencent.news.sports.livecomment.adapter;

import android.content.Context;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.livecomment.view.LiveCommentWrapper;

/**
 * 直播间弹幕的列表适配器
 */

public class LiveCommentAdapter extends BeanBaseRecyclerAdapter {
    private static final String TAG = LiveCommentAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_NOMRAL = 3; // 普通弹幕，或者作为道具消息的承载

    private Context mContext;

    public LiveCommentAdapter(Context context, RecyclerViewEx.OnItemClickListener onItemListener) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean isNeedBackground(int viewType) {
        // Rows get no background from the base adapter, whatever their view type.
        return false;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        if (viewType == VIEW_TYPE_NOMRAL) {
            return new LiveCommentWrapper(mContext);
        }

        // Reached by view type 0, which LiveCommentHelper gives to valid comments that are not MC,
        // normal, prize or prop comments.
        return new NoneViewWrapper(mContext);
    }
}
