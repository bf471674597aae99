/*
 * Shows page marks as child views of a horizontal, centred LinearLayout. setCount rebuilds the
 * children, setCurrent flags one of them through View.setSelected, and getSingleView makes each
 * mark, so a subclass changes only that method to use another mark.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * A row of page marks, one per page, with the current page's mark selected. Subclasses choose the
 * mark through getSingleView.
 */
public class NormalPagerIndicator extends LinearLayout {
    public NormalPagerIndicator(Context context) {
        this(context, null);
    }

    public NormalPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the marks for count pages and selects the first one.
     */
    public void setCount(int count) {
        // Old marks are cleared first, so calling this twice does not double the row.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(getSingleView());
        }
        // With count 0 there is no child, so setCurrent ignores the 0 and nothing is selected.
        setCurrent(0);
    }

    public void setCurrent(int current) {
        // An index outside the marks is ignored and the previous selection stays; after
        // setCount(3), setCurrent(3) changes nothing.
        if (current < 0 || current >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
        }
    }

    /**
     * Must return a new view on each call, since the same view cannot be added twice.
     */
    protected View getSingleView() {
        SquareView view = new SquareView(getContext());
        // Each mark is 6dp square with a 4dp gap on its left, the first mark included, so the
        // centred row is shifted 2dp right.
        LayoutParams lp = new LayoutParams(SystemUtil.dpToPx(6), SystemUtil.dpToPx(6));
        lp.leftMargin = SystemUtil.dpToPx(4);
        view.setLayoutParams(lp);
        return view;
    }
}
