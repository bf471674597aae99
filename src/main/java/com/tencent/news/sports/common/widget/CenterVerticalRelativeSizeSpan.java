/*
 * Draws a run of text scaled by a fixed proportion and centers it vertically within its line. It
 * does not change the font metrics, so the line height stays that of the surrounding text.
 */
package com.tencent.news.sports.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class CenterVerticalRelativeSizeSpan extends ReplacementSpan {
    private float mProportion;
    public CenterVerticalRelativeSizeSpan(float proportion) {
        mProportion = proportion;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start,
            int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence content = charSequence.subSequence(start, end);
        TextPaint newPaint = getCustomTextPaint(paint);
        // The width is measured at the scaled size, so the following text starts right after the
        // shrunk or enlarged run.
        return (int) newPaint.measureText(content.toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x,
        int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence content = charSequence.subSequence(start, end);
        Paint newPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fontMetrics = newPaint.getFontMetricsInt();
        // Moves the baseline so that the midpoint of ascent and descent lands on the line's
        // midpoint; with y 50, ascent -20, descent 5, top 0 and bottom 60, the shift is 85/2 -
        // 60/2 = 42 - 30 = 12, so the baseline is 38.
        canvas.drawText(content.toString(), x,  y - ((y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - (bottom + top) / 2), newPaint);
    }

    /**
     * Copies the source paint so that the scaled size never leaks into the paint used for the rest
     * of the line.
     */
    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(paint.getTextSize() * mProportion);
        return paint;
    }
}
