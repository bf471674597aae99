/*
 * A RelativeLayout kept square: its side is the width it would normally take, and children are
 * measured against that same exact size.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的View组件
 *
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //先按默认大小测量，以取得宽度
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        //宽高都取测得的宽度
        int childMeasuredSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The same EXACTLY spec is passed for both dimensions. For example, a 300px-wide slot
        // gives a 300×300 layout whatever height the parent offered.
        super.onMeasure(childMeasuredSpec, childMeasuredSpec);
    }
}
