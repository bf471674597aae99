/*
 * Recycler adapter for the guess-cat article list, built on one row type drawn by
 * MatchGuessCatArticleWrapper, with no background on any row.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;
import com.tencent.news.sports.match.view.MatchGuessCatArticleWrapper;

/**
 * 竞猜猫咪的文章列表
 */

public class GuessCatArticlesAdapter extends RecyclerAdapterEx<GuessCatArticlesItem> {
    public GuessCatArticlesAdapter(Context context) {
        super(context);
    }


    /**
     * Every position reports type 1, the only type createWrapper knows how to build.
     */
    public int getNormalItemType(int position) {
        return 1;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        // Any view type other than 1 leaves wrapper null, so null is returned.
        switch (viewType) {
            case 1:{
                wrapper = new MatchGuessCatArticleWrapper(mContext);
            }
            break;
        }
        return wrapper;
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }



}
