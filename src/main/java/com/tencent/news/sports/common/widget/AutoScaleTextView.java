/*
 * Shrinks a single label's text size so that it fits the width its parent offers, stepping down
 * one pixel at a time from a maximum size toward a minimum size. init reads both bounds from XML
 * and falls back to 20dp and 12dp. Every setText call resets the size to the maximum. onMeasure
 * then calls autoScaleText whenever the measured width reaches the width limit. autoScaleText
 * measures with its own copy of the paint, so the view's real size changes only once the fitting
 * size is known.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.news.sports.SportsResourceIds;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public class AutoScaleTextView extends TextView {
    /**
     * Width limit taken from the last AT_MOST or EXACTLY measure spec; it keeps its old value
     * during UNSPECIFIED passes.
     */
    private int mMaxWidth;
    /**
     * Separate paint used only for trial measurements; its size follows the shrink loop and
     * returns to maxTextSize on each setText.
     */
    private Paint textPaint;
    private int maxTextSize = 0;
    private int minTextSize = 0;

    private static final String TAG = "AutoScaleTextView";
    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (textPaint == null) {
            textPaint = new Paint(getPaint());
        }
        // Without attributes (code-only construction), both sizes stay 0 and the dp defaults below
        // apply.
        if (context != null && attrs != null) {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, SportsResourceIds.Styleable.AutoScaleTextView);
            if (typedArray != null) {
                // Index 0 holds the maximum size and index 1 the minimum, in the order of the
                // styleable array; a missing value yields 0.
                maxTextSize = typedArray.getDimensionPixelSize(0, 0);
                minTextSize = typedArray.getDimensionPixelSize(1, 0);
                typedArray.recycle();
            }
        }
        Loger.d("AutoScaleTextView", "maxTextSize: " + maxTextSize + ", minTextSize: " + minTextSize);
        if (maxTextSize <= 0) {
            maxTextSize = SystemUtil.dpToPx(20);
        }
        if (minTextSize <= 0) {
            minTextSize = SystemUtil.dpToPx(12);
        }
        // Text set by the TextView constructor was sized before maxTextSize was known.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        textPaint.setTextSize(maxTextSize);
    }

    /**
     * Resets to the largest size before new text is laid out, so a short string that follows a
     * long one grows back instead of keeping the shrunk size.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        // The TextView constructor can call setText before init has created textPaint.
        if (textPaint != null) {
            textPaint.setTextSize(maxTextSize);
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY){
            this.mMaxWidth = wSize;
            CharSequence text = getText();
            Loger.d("AutoScaleTextView", "measured width: " + measuredWidth + ", mMaxWidth: "
                    + mMaxWidth + ", Text: " + text);
            // A measured width at or above the limit means the text may be clipped; empty text or
            // a zero limit skips scaling.
            if (measuredWidth >= this.mMaxWidth && mMaxWidth > 0 && !TextUtils.isEmpty(text)) {
                autoScaleText(text, mMaxWidth);
            }
        }
        Loger.d("AutoScaleTextView", "onMeasure, wMode: " +
                (wMode == MeasureSpec.AT_MOST ? "AT_MOST"
                        : wMode == MeasureSpec.EXACTLY ? "EXACTLY" : "UNSPECIFIED")
                + ", wSize: " + wSize + ", getMeasuredWidth: " + measuredWidth
                + ", maxWidth: " + mMaxWidth);
    }

    private void autoScaleText(CharSequence text, int maxWidth) {
        if (text == null || maxWidth <= 0 || textPaint == null) {
            return;
        }
        String str = text.toString();
        int tSize = maxTextSize;

        int extraWidth = 0;

        // Compound drawables come in left, top, right, bottom order, so only indices 0 and 2 take
        // horizontal space.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 0) {
            for (int i = 0; i < drawables.length; i ++) {
                Drawable mDrawable = drawables[i];
                if (i == 0 && mDrawable != null) {
                    Rect tmpRect = mDrawable.getBounds();
                    int mDrawablePadding = getCompoundDrawablePadding();
                    extraWidth  += mDrawablePadding + ((tmpRect != null) ? tmpRect.width() : 0);
                    Loger.d(TAG, "extraWidth(left): " + extraWidth
                            + ", tmpRect: " + tmpRect + ", index: " + i);
                }
                if (i == 2 && mDrawable != null) {
                    Rect tmpRect = mDrawable.getBounds();
                    int mDrawablePadding = getCompoundDrawablePadding();
                    extraWidth  += mDrawablePadding + ((tmpRect != null) ? tmpRect.width() : 0);
                    Loger.d(TAG, "extraWidth(right): " + extraWidth
                            + ", tmpRect: " + tmpRect + ", index: " + i);
                }

            }
        }



        // Example: maxWidth 300, paddings 10 and 10, and a 24px-wide left drawable with 8px
        // drawable padding give extraWidth 32, so availableWidth is 248.
        int availableWidth = maxWidth - getPaddingLeft() - getPaddingRight() - extraWidth;

        Loger.d(TAG, "availableWidth: " + availableWidth + ", extraWidth: " + extraWidth);

        // The width is checked before each step, so the loop ends at the first size whose text
        // fits, or at minTextSize even if the text is still too wide.
        while (tSize > minTextSize && textPaint.measureText(str) > availableWidth) {
            tSize -= 1;
            Loger.d(TAG, "tSize: " + tSize + ", minTextSize: " + minTextSize);
            textPaint.setTextSize(tSize);
        }
        Loger.d(TAG, "tSize: " + tSize + ", maxTextSize: " + maxTextSize);
        if (tSize < maxTextSize) {
            // Calling super.setText bypasses this class's override, which would otherwise reset
            // the size to maxTextSize before the smaller size is applied.
            super.setText(getText(), BufferType.NORMAL);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        }
    }
}
