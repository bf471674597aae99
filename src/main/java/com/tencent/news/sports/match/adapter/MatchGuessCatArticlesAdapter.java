/*
 * Horizontal list adapter for guess-cat articles. Every normal item uses a single view type, so
 * each row is built as a MatchGuessCatArticleItemWrapper with no divider background.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;
import com.tencent.news.sports.match.view.MatchGuessCatArticleItemWrapper;

/**
 * 比赛详情页下面的竞猜之猫文章水平滑动adapter.
 */
public class MatchGuessCatArticlesAdapter extends RecyclerAdapterEx<GuessCatArticlesItem> {


    public static final int TYPE_GUESS_CAT_ARTICLE_ITEM = 1;

    public MatchGuessCatArticlesAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalItemType(int position) {
        // The position is ignored, and all normal items share type 1.
        return TYPE_GUESS_CAT_ARTICLE_ITEM;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        if (viewType == TYPE_GUESS_CAT_ARTICLE_ITEM) {
            return new MatchGuessCatArticleItemWrapper(mContext);
        }
        // Any other view type gets no wrapper.
        return null;
    }

    @Override
    public boolean isNeedBackground(int itemIndex) {
        return false;
    }
}
