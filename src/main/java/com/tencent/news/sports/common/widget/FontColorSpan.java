/*
 * A span that only recolors text: it applies fontColor to the paint both when the text is measured
 * and when it is drawn, and changes no size metrics.
 */
package com.tencent.news.sports.common.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FontColorSpan extends MetricAffectingSpan {

    private int fontColor;

    public FontColorSpan(int color){
        fontColor = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(fontColor);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setColor(fontColor);
    }


}
