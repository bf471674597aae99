package com.tencent.news.sports.common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;

/**
 * 支持控制速度
 */

public class LinearSmoothScrollerEx extends LinearSmoothScroller {
    private final static String TAG = "LinearSmoothScrollerEx";

    /**
     * Snap preference on vertical direction
     */
    public static final int SNAP_TO_CENTER = 2;  // a view to the center of parent view
    /**
     * Setting this restores the base class's snap choice in getVerticalSnapPreference.
     */
    private static final int SNAP_INVALID = Integer.MAX_VALUE;  // invalid 2^31-1
    private static final float DEFAULT_SPEED_MILLISECONDS_PER_PIXEL = 0.5F; // speed unit : ms/px, a lower value means faster


    /**
     * SNAP_TO_CENTER is 2, which differs from the base class's start, any and end constants.
     */
    private int mVerticalSnapPreference = SNAP_TO_CENTER;  // snap to center by default
    private float speedMilliSecondsPerPixel = DEFAULT_SPEED_MILLISECONDS_PER_PIXEL;  // speed
    private int mSnapOffset = 0;  // snap offset

    public LinearSmoothScrollerEx(Context context) {
        super(context);
    }

    /**
     * 自定义计算移动偏移量：选项居中显示
     *
     * @param viewStart      view top
     * @param viewEnd        view bottom
     * @param boxStart       parent top
     * @param boxEnd         parent bottom
     * @param snapPreference snap preference
     * @return dt
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The snapPreference argument is ignored; mVerticalSnapPreference chooses the branch. An
        // unknown value returns 0, so no scroll happens.
        int dt = 0;
        switch (mVerticalSnapPreference) {
            case SNAP_TO_START:  // align start side
                dt = boxStart - viewStart + mSnapOffset;
                break;
            case SNAP_TO_ANY:  // only scroll when the view is out of the box
                dt = boxStart - viewStart;
                // A positive dt means the view starts above the box. A negative end difference
                // means it ends below. If the view is already inside, dt is 0 and the offset is
                // not applied.
                if (dt > 0) {
                    dt = dt + mSnapOffset;
                } else {
                    dt = boxEnd - viewEnd;
                    if (dt < 0) {
                        dt = dt + mSnapOffset;
                    } else {
                        dt = 0;
                    }
                }
                break;
            case SNAP_TO_END:  // align end side
                dt = boxEnd - viewEnd + mSnapOffset;
                break;
            case SNAP_TO_CENTER: // default to center
                // Box 0..1000 and view 100..300 give 500 - 200 = 300, which moves the view centre
                // onto the box centre, then mSnapOffset is added.
                dt = boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2) + mSnapOffset;
                break;
            default:
                break;
        }
        Loger.i(TAG, "calculateDtToFit() called with: viewStart = [" + viewStart + "], viewEnd = [" + viewEnd + "], boxStart = [" + boxStart + "], boxEnd = [" + boxEnd + "], snapPreference = [" + snapPreference + "], offset = [" + dt + "]");
        return dt;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return mVerticalSnapPreference == SNAP_INVALID ? super.getVerticalSnapPreference() : mVerticalSnapPreference;
    }

    /**
     * 自定义计算速度
     *
     * @param dx length
     * @return time
     */
    @Override
    protected int calculateTimeForScrolling(int dx) {
        // Uses abs because dx can be negative. 300px at 0.5 ms/px takes 150 ms, and ceil keeps any
        // nonzero distance at least 1 ms.
        return (int) Math.ceil(Math.abs(dx) * speedMilliSecondsPerPixel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Loger.d(TAG, "onStart() called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Loger.d(TAG, "onStop() called");
    }

    /**
     * 对结果进行一个偏移，默认值是0
     *
     * @param snapOffset 偏移量
     */
    public void setSnapOffset(int snapOffset) {
        mSnapOffset = snapOffset;
    }

    /**
     * 设置移动速度，值越小越快
     *
     * @param speedMilliSecondsPerPixel 速度值
     */
    public void setSpeedMilliSecondsPerPixel(float speedMilliSecondsPerPixel) {
        this.speedMilliSecondsPerPixel = speedMilliSecondsPerPixel;
    }

    /**
     * 设置对齐方式
     *
     * @param verticalSnapPreference 对齐方式
     */
    public void setVerticalSnapPreference(int verticalSnapPreference) {
        mVerticalSnapPreference = verticalSnapPreference;
    }

    /**
     * 滑动到指定位置
     */
    public void smoothScroll2Pos(int position, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager != null) {
            // Nothing happens when the view or its layout manager is null. The target position is
            // set before the scroller starts.
            setTargetPosition(position);
            layoutManager.startSmoothScroll(this);
        }
    }
}
