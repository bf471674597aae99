/*
 * Draws grid-style dividers of one width and color. getItemOffsets reserves padding on all four
 * sides of every child, and onDrawOver strokes a single rectangle over the whole canvas, inset by
 * padding.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid形式分割线
 *
 */
public class GridDividers extends RecyclerView.ItemDecoration {

    /**
     * Serves as the offset on each side and as half the stroke width.
     */
    private final int padding;
    private final Rect viewRect = new Rect();
    private final Paint stroke = new Paint();

    /**
     * 每个网格之间分割线宽度
     * @param padding 分割线宽度
     * @param color 分割线颜色
     */
    public GridDividers(int padding, int color) {
        this.padding = padding;
        stroke.setStrokeWidth(padding * 2);  // 内外部分，内缩一半，外延一半，合起来即为一个宽度
        stroke.setColor(color);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color){
        stroke.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);  // 4个参照边均做padding处理
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The rectangle spans the canvas, not each child. A stroke of twice the padding, centered
        // on an edge inset by padding, runs from the canvas edge inward; padding 4 draws from 0 to
        // 8.
        viewRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        viewRect.inset(padding, padding);  // 为外部padding处理，向内缩padding
        canvas.drawRect(viewRect, stroke);
    }
}
