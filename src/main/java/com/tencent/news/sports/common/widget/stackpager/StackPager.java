/*
 * Shows three recycled child views side by side and slides them in step with an attached
 * ViewPager, forming a carousel that follows page swipes. Scroll callbacks store the current page
 * and its fraction, then request a layout. onLayout places each child through
 * calculateLeftForChild, which wraps children that leave the left edge round to the right and
 * rebinds them through the adapter, then fades each child by its left edge. setAdapter supplies
 * childWidth and builds the children, and the adapter's change notifications rebuild them.
 */
package com.tencent.news.sports.common.widget.stackpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;

import java.util.HashMap;

public class StackPager extends LinearLayout implements BaseStackAdapter.DataObserver, ViewPager.OnPageChangeListener {

    private static final String TAG = "StackPager";
    private ViewPager mViewPager;
    private BaseStackAdapter mAdapter;
    private float mOffsetRatio;
    private int mCurrentPosition;
    private int mGapWidth;
    /**
     * Read from the adapter once, in setAdapter; it sets the forced measure width and the fade
     * range, and stays 0 until an adapter is set.
     */
    private int childWidth;
    private final int MAX_PAGER_COUNT = 3;
    /**
     * Maps each child view to the item index it is bound to, so a child is rebound only when its
     * computed index changes.
     */
    private HashMap<View, Integer> mIndexMap = new HashMap<>(MAX_PAGER_COUNT);

    public StackPager(Context context) {
        this(context, null);
    }

    public StackPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StackPager,
                defStyle, 0);
        if (null != a) {
            // Index 0 of the StackPager styleable is read as the gap between children in pixels,
            // and defaults to 0.
            mGapWidth = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    /**
     * A child more than one slot from the left edge is hidden. On the right, alpha falls linearly
     * over childWidth plus the gap; on the left it falls over childWidth alone. With childWidth
     * 100 and gap 20, left 60 gives 60/120 = 0.5 and left -40 gives 60/100 = 0.6.
     */
    private float calculateAlphaForChild(int left) {
        float alpha;
        int gap = childWidth + mGapWidth;
        if (Math.abs(left) > gap) {
            alpha = 0.0f;
        } else if (left > 0) {
            alpha = (gap - left) / (float) gap;
        } else {
            alpha = (childWidth - Math.abs((float) left)) / childWidth;
        }
        return alpha;
    }

    /**
     * Computes the left edge of child i and rebinds its data when the shown index changes.
     */
    private int calculateLeftForChild(int i, int position, float offset) {
        View v = getChildAt(i);
        int gap = v.getMeasuredWidth() + mGapWidth;
        int j = i - 1;
        // Child i starts in slot i - 1, placed j - position - offset slots from the left; each
        // child more than one slot off the left moves three slots right. Example: i 0, position 2,
        // offset 0.5 gives -3.5 slots, and one wrap gives j 2 at -0.5 slots.
        int defaultLeft = (int) (gap * (j - position - offset));
        while (defaultLeft < -gap) {
            defaultLeft += gap * MAX_PAGER_COUNT;
            j += MAX_PAGER_COUNT;
        }
        Integer index = mIndexMap.get(v);
        // j goes to the adapter unchecked, so bindViewHolder must accept positions outside the
        // item range, such as -1 for child 0 on the first page.
        if (index == null || index != j) {
            mIndexMap.put(v, j);
            fillDataForView(j, v);
        }
        return defaultLeft;
    }

    private void fillDataForView(int position, View view) {
        Loger.d(TAG, "fillDataForView  index :" + position);
        if (null != view) {
            BaseStackAdapter.ViewHolder holder = (BaseStackAdapter.ViewHolder) view.getTag();
            if (null != holder) {
                if (null != mAdapter) {
                    mAdapter.bindViewHolder(holder, position);
                }
            }
        }
    }

    private void layoutSingleChild(View child, int i) {
        if (null != child) {
            int padingTop, padingLeft;
            int width = getMeasuredHeight();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            padingLeft = calculateLeftForChild(i, mCurrentPosition, mOffsetRatio);
            // The value named width holds the pager's measured height, so this centers the child
            // vertically.
            padingTop = (width - childH) / 2;
            child.layout(padingLeft, padingTop, childW + padingLeft, childH + padingTop);
            float alpha = calculateAlphaForChild(padingLeft);
            child.setAlpha(alpha);
        }
    }

    public void attachViewPager(ViewPager viewPager) {
        if (null != viewPager) {
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onDataSetChanged() {
        removeAllViews();
        mIndexMap.clear();
        if (null != mAdapter && mAdapter.getItemCount() > 0) {
            int count = 0;
            if (null != mViewPager) {
                count = mViewPager.getCurrentItem();
            }
            // While any item exists this always creates three children, whatever the item count. A
            // null holder or itemView throws after earlier children were already added.
            for (int i = 0; i < MAX_PAGER_COUNT; ++i) {
                BaseStackAdapter.ViewHolder holder = mAdapter.createViewHolder();
                if (null != holder && null != holder.itemView) {
                    addView(holder.itemView);
                    holder.itemView.setTag(holder);
                    holder.itemView.setTag(R.id.image_tag, i);
                    mAdapter.bindViewHolder(holder, i + count);
                } else {
                    throw new IllegalStateException("ViewHolder is null!");
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            layoutSingleChild(getChildAt(i), i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to two child widths, and the parent's measure mode is kept.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth * 2, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        mCurrentPosition = arg0;
        mOffsetRatio = arg1;
        requestLayout();
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public void setAdapter(BaseStackAdapter adapter) {
        mAdapter = adapter;
        if (null != mAdapter) {
            childWidth = mAdapter.getChildWidth();
            mAdapter.registerDataObserver(this);
            if (mAdapter.getItemCount() > 0) {
                onDataSetChanged();
            }
        }
    }
}
