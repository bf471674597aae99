/*
 * Spaces the cells of a grid RecyclerView and makes every cell square. The constructor computes
 * one cell side from the screen width, minus the left and right margins and the gaps between
 * columns. getItemOffsets derives each item's column from its adapter position, splits the spacing
 * between neighbouring columns so every gap adds up to one spacing, and then forces the computed
 * side onto the item's width and height.
 */
package com.tencent.news.sports.bbs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

/**
 * 设置边距
 */
public class BbsPostSelectedGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "BbsPostSelectedGridItemDecoration";
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    //  width 是宽高
    private int width, rightMargin, leftMargin;


    public BbsPostSelectedGridItemDecoration(int spanCount, int spacing, boolean includeEdge, int margin) {
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
        this.spacing = Math.max(0, spacing);
        this.leftMargin = margin;
        rightMargin = margin;
        // Integer division; for example, with a 1080 px screen, a margin of 30, 4 columns and a
        // spacing of 10, the side is (1080 - 60 - 30) / 4 = 247.
        this.width = (SystemUtil.getScreenWidthIntPx() - leftMargin * 2 - (spanCount - 1) * spacing) / spanCount;
        Loger.i(TAG, "spanCount: " + spanCount + ", spacing: " + spacing + ", includeEdge: " + includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Columns run left to right, so position 5 in a 3-column grid is column 2.
        int column = position % spanCount; // item column

        // With edges, for a spacing of 12 and 3 columns, the left/right offsets are 12/4, 8/8 and
        // 4/12, so each inner gap is 4+8 or 8+4 = 12, and the outer edges are 12.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top offset, while every row gets a bottom offset, so
            // vertical gaps are one spacing.
            if (position < spanCount) {
                // top edge
                outRect.top = spacing;
            }
            // item bottom
            outRect.bottom = spacing;
        } else {
            //column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, the same example gives 0/8, 4/4 and 8/0, so the outer edges are 0 and
            // the inner gaps are 12; each row after the first is pushed down by one spacing.
            if (position >= spanCount) {
                // item top
                outRect.top = spacing;
            }
        }
        // Applied on every offset pass, so the size is also reset on recycled views.
        ViewUtils.setViewWidth(view, width);
        ViewUtils.setViewHeight(view, width);
    }
}
