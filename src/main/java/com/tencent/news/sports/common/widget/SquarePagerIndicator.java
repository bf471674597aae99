/*
 * A NormalPagerIndicator variant whose getSingleView override returns a SquareView with fixed 5dp
 * layout parameters.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 正方形页码
 */
public class SquarePagerIndicator extends NormalPagerIndicator {
    private static final String TAG = "SquarePagerIndicator";

    public SquarePagerIndicator(Context context) {
        super(context);
    }

    public SquarePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getSingleView() {
        SquareView view = new SquareView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.leftMargin = SystemUtil.dpToPx(5);
        // The WRAP_CONTENT width and MATCH_PARENT height from the constructor are overwritten
        // here, so each view is 5dp by 5dp with a 5dp left gap. The weight of 1 only matters when
        // the LinearLayout has spare width to share.
        lp.width = SystemUtil.dpToPx(5);
        lp.height = SystemUtil.dpToPx(5);
        view.setLayoutParams(lp);
        return view;
    }
}
