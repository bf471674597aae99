/*
 * A TextView that shrinks its font so a single line of text fits the width its parent allows. The
 * constructor reads a maximum and a minimum pixel size from styled attributes, falling back to
 * 20dp and 12dp. Each setText resets the view to the maximum size. When onMeasure gets a bounded
 * width and the text fills it, autoScaleText measures the text with a private copy of the view's
 * paint, lowering one pixel at a time, and then applies the smaller size to the view.
 */
package com.tencent.news.sports.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.SportsAttr;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

public class AutoScaleTextView
  extends TextView
{
  /**
   * Sizes are in pixels. A value of 0 means the attribute was absent, and initAttributes replaces
   * it with the dp default.
   */
  private int maxTextSize = 0;
  private int minTextSize = 0;
  private int maxWidth;
  /**
   * A copy of the view's paint, used only to measure the text at candidate sizes, so that trying a
   * size does not touch the view's own paint.
   */
  private Paint textPaint;
  
  public AutoScaleTextView(Context context)
  {
    this(context, null);
  }
  
  public AutoScaleTextView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }
  
  // Shrinks the text size step by step until the text fits the available width or the minimum size is reached
  private void autoScaleText(CharSequence text, int width)
  {
    if ((text == null) || (width <= 0) || (this.textPaint == null)) {
      return;
    }
    String str = text.toString();
    int textSize = this.maxTextSize;
    Drawable[] drawables = getCompoundDrawables();
    // The compound drawables come in left, top, right, bottom order, so indexes 0 and 2 are the
    // side drawables that take horizontal space. Each one adds its bounds width plus the drawable
    // padding; for example, a 24px left icon with 8px padding gives 32.
    int extraWidth = 0;
    if ((drawables != null) && (drawables.length > 0))
    {
      for (int index = 0; index < drawables.length; index++)
      {
        Drawable drawable = drawables[index];
        if ((index == 0) && (drawable != null))
        {
          Rect bounds = drawable.getBounds();
          int padding = getCompoundDrawablePadding();
          extraWidth += (bounds != null ? bounds.width() : 0) + padding;
          SportsLogger.debug("AutoScaleTextView", "extraWidth(left): " + extraWidth + ", tmpRect: " + bounds + ", index: " + index);
        }
        if ((index == 2) && (drawable != null))
        {
          Rect bounds = drawable.getBounds();
          int padding = getCompoundDrawablePadding();
          extraWidth = (bounds != null ? bounds.width() : 0) + padding + extraWidth;
          SportsLogger.debug("AutoScaleTextView", "extraWidth(right): " + extraWidth + ", tmpRect: " + bounds + ", index: " + index);
        }
      }
    }
    // Example: width 300, padding 10 on each side and extraWidth 32 give availableWidth 248.
    int availableWidth = width - (getPaddingLeft() + getPaddingRight() + extraWidth);
    SportsLogger.debug("AutoScaleTextView", "availableWidth: " + availableWidth + ", extraWidth: " + extraWidth);
    // The loop measures at the paint's current size and stops at minTextSize even if the text is
    // still too wide, so long text can overflow at the minimum.
    while ((textSize > this.minTextSize) && (this.textPaint.measureText(str) > availableWidth))
    {
      textSize--;
      SportsLogger.debug("AutoScaleTextView", "tSize: " + textSize + ", minTextSize: " + this.minTextSize);
      this.textPaint.setTextSize(textSize);
    }
    SportsLogger.debug("AutoScaleTextView", "tSize: " + textSize + ", maxTextSize: " + this.maxTextSize);
    // The text is re-applied only when the size actually dropped; at maxTextSize the view already
    // has the right size from setText.
    if (textSize < this.maxTextSize)
    {
      // Calls super.setText to skip this class's setText, which would reset the size to
      // maxTextSize.
      super.setText(getText(), TextView.BufferType.NORMAL);
      setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
  }
  
  private void initAttributes(Context context, AttributeSet attrs)
  {
    if (this.textPaint == null) {
      this.textPaint = new Paint(getPaint());
    }
    if ((context != null) && (attrs != null))
    {
      // Index 0 of the styleable holds the maximum size and index 1 the minimum.
      TypedArray array = context.obtainStyledAttributes(attrs, SportsAttr.StyleableIds.AutoScaleTextView);
      if (array != null)
      {
        this.maxTextSize = array.getDimensionPixelSize(0, 0);
        this.minTextSize = array.getDimensionPixelSize(1, 0);
        array.recycle();
      }
    }
    SportsLogger.debug("AutoScaleTextView", "maxTextSize: " + this.maxTextSize + ", minTextSize: " + this.minTextSize);
    if (this.maxTextSize <= 0) {
      this.maxTextSize = SportsUtils.dipToPx(20);
    }
    if (this.minTextSize <= 0) {
      this.minTextSize = SportsUtils.dipToPx(12);
    }
    // Text set by the TextView constructor was sized before maxTextSize was known.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize);
    // Starts the measuring paint at the same size as the view, so the first scaling pass begins
    // from the maximum.
    this.textPaint.setTextSize(this.maxTextSize);
  }
  
  @Override
  public void setText(CharSequence text, TextView.BufferType type)
  {
    // Every new text starts from full size and is shrunk again on the next measure pass. The null
    // check below is needed because TextView's constructor calls setText before this class's
    // fields and textPaint are set up.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize);
    if (this.textPaint != null) {
      this.textPaint.setTextSize(this.maxTextSize);
    }
    super.setText(text, type);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int mode = View.MeasureSpec.getMode(widthMeasureSpec);
    int size = View.MeasureSpec.getSize(widthMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. With UNSPECIFIED there
    // is no width to fit, so no scaling happens and maxWidth keeps its old value.
    if ((mode == Integer.MIN_VALUE) || (mode == 1073741824))
    {
      this.maxWidth = size;
      CharSequence text = getText();
      SportsLogger.debug("AutoScaleTextView", "measured width: " + measuredWidth + ", mMaxWidth: " + this.maxWidth + ", Text: " + text);
      // Scaling runs only when the measured width reached the bound, meaning the text filled or
      // overflowed it. The setTextSize inside autoScaleText then requests another layout pass.
      if ((measuredWidth >= this.maxWidth) && (this.maxWidth > 0) && (!TextUtils.isEmpty(text))) {
        autoScaleText(text, this.maxWidth);
      }
    }
    String modeName;
    if (mode == Integer.MIN_VALUE) {
      modeName = "AT_MOST";
    } else if (mode == 1073741824) {
      modeName = "EXACTLY";
    } else {
      modeName = "UNSPECIFIED";
    }
    SportsLogger.debug("AutoScaleTextView", "onMeasure, wMode: " + modeName + ", wSize: " + size + ", getMeasuredWidth: " + measuredWidth + ", maxWidth: " + this.maxWidth);
  }
}
