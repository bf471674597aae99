/*
 * Maps the numeric item types set by CommentItemConverter to the row wrappers that draw them: 1
 * gives another user's comment layout, 2 the user's own comment layout, 3 the prop layout, and any
 * other value, including the converter's type 0, an empty NoneViewWrapper.
 */
package com.tencent.news.sports.livecomment.adapter;

import android.content.Context;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.livecomment.view.MineCommentWrapper;
import com.tencent.news.sports.livecomment.view.NormalCommentWrapper;
import com.tencent.news.sports.livecomment.view.OtherCommentWrapper;

public class CommentAdapter extends BeanBaseRecyclerAdapter {

    private Context context;
    /**
     * Only the own-comment wrapper receives this listener in createWrapper; the other wrappers are
     * built without click handling.
     */
    private RecyclerViewEx.OnItemClickListener itemClickListener;

    public CommentAdapter(Context context, RecyclerViewEx.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isNeedBackground(int i) {
        // Returns false for every position, whatever i is.
        return false;
    }

    /**
     * 类型: 1 他人评论, 2 自己的评论, 3 道具
     */
    @Override
    protected ListViewBaseWrapper createWrapper(int type) {
        ListViewBaseWrapper baseWrapper;
        switch (type) {
            case 1:
                baseWrapper = new OtherCommentWrapper(context);
                break;
            case 2:
                baseWrapper = new MineCommentWrapper(context, itemClickListener);
                break;
            case 3:
                baseWrapper = new NormalCommentWrapper(context);
                break;
            // Type 0, which the converter gives to valid comments of none of its listed kinds,
            // ends up here and is drawn as an empty view.
            default:
                baseWrapper = new NoneViewWrapper(context);
                break;
        }

        return baseWrapper;
    }

}
