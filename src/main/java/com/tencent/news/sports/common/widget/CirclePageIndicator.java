/*
 * Draws page dots for a ViewPager it listens to. setViewPager registers as the page-change
 * listener and reads the current page, onPageSelected moves the filled dot, and onDraw reads the
 * page count from the pager's adapter on each draw. The color setters and page changes all end in
 * invalidate so the next draw shows them.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * One dot per page of a ViewPager; the current page's dot is filled with the fill color, the others
 * with the page color, each outlined with the stroke color.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 3dp radius sets both the dot size and, through onMeasure and onDraw, the view height and
     * dot spacing.
     */
    private final float radius = SystemUtil.dpToPx(3);
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Color 0 is fully transparent, so no outline shows until setStrokeColor is called.
        strokePaint.setColor(0);
    }

    public void setViewPager(ViewPager pager) {
        // The old pager stops reporting here, so a replaced pager no longer moves this view's dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes whatever the parent offers, while the height asks for four radii (12dp)
        // unless the parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter the count is 0, and a single page also draws nothing, since
        // one dot gives no position.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count <= 1) {
            return;
        }
        // Dots sit three radii apart, 9dp center to center.
        float gap = radius * 3;
        // The row is centred: for 3 pages on a view W wide the first dot sits at (W - 18dp) / 2,
        // so the dots fall at the middle minus 9dp, the middle, and the middle plus 9dp.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += gap) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            // The outline is drawn over every dot after its fill, so it shows on the selected dot
            // too.
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed page selection moves the filled dot; scrolling between pages does not.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
