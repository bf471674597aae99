/*
 * Draws a square mark that shows its selection state by color; a caller switches it with
 * setSelected.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.news.sports.R;

/**
 * A filled square mark: red when selected, grey otherwise.
 */
public class SquareView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquareView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is read on each draw, so it always follows the current selected state.
        mPaint.setColor(getResources().getColor(isSelected() ? R.color.red_primary : R.color.gray_disable));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Asking for a redraw here makes a change of selection show at once.
        invalidate();
    }
}
