/*
 * Spaces the cells of a grid `RecyclerView` and forces every cell to a square. The gap is split
 * between each item's left and right offsets so that all columns get equal width. The square side
 * is worked out once in the constructor from the screen width, the side margins and the gaps
 * between columns. `getItemOffsets` applies it to each view as it is laid out.
 */
package com.tencent.news.sports.bbs.view;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

/**
 * Grid spacing decoration that also sizes every item as a square filling its column.
 */
public class BbsPostGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeEdge;
    private int spanCount;
    private int sideMargin;
    private int itemWidth;
    private int initialSideMargin;

    public BbsPostGridItemDecoration(int spanCount, int spacing, boolean includeEdge, int sideMargin) {
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
        this.spacing = Math.max(0, spacing);
        this.sideMargin = sideMargin;
        this.initialSideMargin = sideMargin;
        // Example: a 1080px screen with side margin 30, 3 columns and spacing 15 gives (1080 - 60
        // - 30) / 3 = 330px per item.
        itemWidth = (SystemUtil.getScreenWidthIntPx() - sideMargin * 2 - (spanCount - 1) * spacing)/spanCount;
        Loger.i("BbsPostSelectedGridItemDecoration", "spanCount: " + spanCount + ", spacing: " + spacing + ", includeEdge: " + includeEdge);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The remainder is the item's column index.
        int remainder = position % spanCount;
        if (includeEdge) {
            // With edges, for 3 columns and spacing 15, left/right are 15/5, 10/10 and 5/15. Each
            // inner gap is then 5 + 10 = 15, the same as the outer edges.
            outRect.left = spacing - spacing * remainder / spanCount;
            outRect.right = (remainder + 1) * spacing / spanCount;
            // Only the first row gets top spacing, so vertical gaps are not doubled. Every row
            // gets bottom spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, for 3 columns and spacing 15, left/right are 0/10, 5/5 and 10/0. The
            // outer edges are 0 and each inner gap is 15.
            outRect.left = spacing * remainder / spanCount;
            outRect.right = spacing - (remainder + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
        // Each item's width and height are set on every offset pass, which keeps recycled views
        // square.
        ViewUtils.setViewWidth(view, itemWidth);
        ViewUtils.setViewHeight(view, itemWidth);
    }
}
