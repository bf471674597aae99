/*
 * Shows GuessCatArticlesItem entries as a horizontal strip. getItemList takes the items from a
 * MatchDetailPageInfo's payArticleList and returns an empty list for any other page object.
 * getRecyclerViewAdapter supplies the MatchGuessCatArticlesAdapter that draws each card.
 * initRecyclerView runs the base setup first, then adds 6dp bottom padding and an item decoration
 * that spaces and sizes each card.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;
import com.tencent.news.sports.match.adapter.MatchGuessCatArticlesAdapter;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;

import java.util.Collections;
import java.util.List;

public class MatchGuessCatArticlesWrapper extends HorizontalRecyclerViewBaseWrapper<GuessCatArticlesItem> {

    private static final String TAG = "MatchGuessCatArticlesWrapper";

    public MatchGuessCatArticlesWrapper(Context context) {
        super(context);
    }

    @Override
    protected List<GuessCatArticlesItem> getItemList(Object rootInfo, Object pageInfo) {
        if(pageInfo instanceof MatchDetailPageInfo) {
            return ((MatchDetailPageInfo)pageInfo).payArticleList;
        }

        return Collections.emptyList();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        mRecyclerView.setPadding(0, 0, 0, SystemUtil.dpToPx(6));
        mRecyclerView.addItemDecoration(new GuessCatArticleItemDecoration());
    }

    @Override
    protected RecyclerAdapterEx getRecyclerViewAdapter() {
        return new MatchGuessCatArticlesAdapter(mContext);
    }

    /**
     * Gives the strip 14dp outer margins at both ends and 10dp between cards, made of 5dp on each
     * side of the gap. With 3 items the left/right offsets are 14/5, 5/5 and 5/14.
     */
    private static class GuessCatArticleItemDecoration extends RecyclerView.ItemDecoration {

        private int mHorizontalMarginSize = SystemUtil.dpToPx(14);//左,右边距14dp
        private int mItemHalfGapSize = SystemUtil.dpToPx(5); //item之间的间距
        private int mItemWidth = Application.getDimensionPixelSize(R.dimen.pre_match_guess_cat_cell_width);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);

            final int itemCount = state.getItemCount();
            final int viewAdapterPosition = parent.getChildAdapterPosition(view);

            Loger.d(TAG, "-->getItemOffsets()--itemCount=" + itemCount + ",viewAdapterPosition=" + viewAdapterPosition
                    + ",view="+view);

            // getChildAdapterPosition returns a negative NO_POSITION for a view with no bound
            // adapter position. Such a view keeps the zero offsets from super and its width is
            // left unchanged.
            if(viewAdapterPosition < 0) {
                return;
            } else if (viewAdapterPosition==0) {//first view
                // The left side always gets the outer margin. The next line overrides right, which
                // stays 14dp only when this is the sole item.
                outRect.right = outRect.left = mHorizontalMarginSize;
                outRect.right = (itemCount == 1) ? mHorizontalMarginSize : mItemHalfGapSize;
            } else if(viewAdapterPosition == itemCount - 1){//last view
                outRect.left = mItemHalfGapSize;
                outRect.right = mHorizontalMarginSize;
            } else {//middle view
                outRect.right = outRect.left = mItemHalfGapSize;
            }

            // A single card stretches to the screen width minus both margins; for example, a
            // 1080px screen at 3x density gives 1080 - 84 = 996px. With more items, each card uses
            // the fixed cell width from dimens.
            if(itemCount==1) {
                ViewUtils.setViewWidth(view, SystemUtil.getScreenWidthIntPx() - mHorizontalMarginSize * 2);
            } else {
                ViewUtils.setViewWidth(view,  mItemWidth);
            }
        }
    }

}
