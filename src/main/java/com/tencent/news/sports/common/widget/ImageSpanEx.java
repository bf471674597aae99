/*
 * Adds a centered alignment to ImageSpan. In that mode, getSize sets line metrics so the line is
 * as tall as the drawable, and draw places the drawable midway between the text's ascent and
 * descent. Other alignments keep the platform sizing but are still drawn by this class.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class ImageSpanEx extends ImageSpan {
	/**
	 * Compared against mVerticalAlignment, which ImageSpan keeps from the constructor.
	 */
	public static final int ALIGN_CENTER = 2;

    public ImageSpanEx(Drawable d) {
		super(d);
	}

    public ImageSpanEx(Context context, @DrawableRes int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

    public ImageSpanEx(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}
    
    @Override
	public int getSize(Paint paint, CharSequence text,
            int start, int end,
            Paint.FontMetricsInt fm) {
    	int ret = 0;
		if (mVerticalAlignment != ALIGN_CENTER) {
			ret = super.getSize(paint, text, start, end, fm);
		} else {
			Drawable d = getDrawable();
	        if (d == null) {
	        	ret = 0;
	        } else {
		        Rect rect = d.getBounds();
		        
		        if (fm != null) {
		        	Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
		        	int fontHeight = fmPaint.bottom - fmPaint.top;
		        	int drHeight = rect.bottom - rect.top;
		        	
		        	// For a drawable height of 40 and a font height of 32, top is 12 and bottom is
		        	// 28, giving ascent -28 and descent 12: a 40-high line whose middle sits a
		        	// quarter font height above the baseline.
		        	int top = drHeight/2 - fontHeight/4;
		        	int bottom = drHeight/2 + fontHeight/4;

		        	fm.ascent = -bottom;
		            fm.top = -bottom;

		            fm.bottom = top;
		            fm.descent = top;
		        }
		        // The width is the right edge of the bounds, which equals the width when the
		        // bounds start at 0.
		        ret = rect.right;
	        }
		}
        return ret;
    }

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		if (b != null) {
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			// The default bottom alignment puts the drawable's bottom on the line bottom.
			int transY = bottom - b.getBounds().bottom;
			if (mVerticalAlignment == ALIGN_BASELINE) {
				transY -= paint.getFontMetricsInt().descent;
			} else if (mVerticalAlignment == ALIGN_CENTER) {
				// The middle of the text is the average of y+ascent and y+descent; for y 100,
				// ascent -30 and descent 8 that is 89, so a 40-high drawable is moved to 69.
				transY = (fm.descent + y + fm.ascent + y) / 2 - b.getBounds().bottom / 2;
			}

			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}
	}
}
