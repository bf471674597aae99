/*
 * Draws the backdrop behind a page being swiped away. It paints a snapshot of the previous
 * activity's content view, scaled from 96% up to full size as the drag grows, and a mask whose
 * alpha fades out with it. Activity and view are held through WeakReferences, which do not keep
 * them alive, and the view reference is cleared on detach. setDragOffset feeds the progress, and
 * draw adds nothing while it is 0. Once drawing starts, each pass invalidates again, so the
 * backdrop keeps repainting.
 */
package com.tencent.news.ui.slidingout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.shareprefrence.SpSlidingOut;
import com.tencent.news.sliding.R;

import java.lang.ref.WeakReference;

/********************************************************
 * 滑动出去退出页面时，前一个页面进行缩放、背景显示蒙层显示
 ********************************************************/

public class DimMaskView extends FrameLayout {
    /**
     * Shrink at zero progress: 1 - 0.04 leaves the snapshot at 96% scale.
     */
    private final static float MOVE_FACTOR = 0.04f;
    WeakReference<Activity> mCloneActivity;
    WeakReference<View> mCloneView;
    /**
     * Drag progress: 0 draws no backdrop, while 1 gives full scale and a fully transparent mask.
     */
    float dragOffset;
    boolean enableClone = true, enableDim = true, enableScale = true;

    public DimMaskView(Context context) {
        super(context);
    }

    public DimMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DimMaskView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    public void enableClone(boolean enable){
        enableClone = enable;
    }
    public void enableDim(boolean enable){
        enableDim = enable;
    }
    public void setDragOffset(float offset) {
        // Repaints only when progress crosses from below 0.01 to 0.01 or more, e.g. 0 to 0.3. A
        // move from 0.3 to 0.5 relies on draw's own invalidate calls.
        boolean shouldInvalidate = (dragOffset - 0f) < 0.01f && (offset - 0f) >= 0.01f;
        dragOffset = offset;
        if (shouldInvalidate)
            invalidate();
    }

    public void enableScale(boolean enable){
        enableScale = enable;
    }

    public void setPreActivityInfo(Activity preActivity) {
        // For the same activity as before, only the cached content view is refreshed and the
        // existing reference is kept.
        if (mCloneActivity != null && mCloneActivity.get() != null && mCloneActivity.get() == preActivity) {
            setCloneView(getContentView(mCloneActivity.get()));
            return;
        }
        if (mCloneActivity != null && mCloneActivity.get() != null)
            mCloneActivity.clear();

        mCloneActivity = new WeakReference<Activity>(preActivity);

        if (preActivity != null) {
            setCloneView(getContentView(preActivity));
        }

    }

    private View getContentView(Activity activity){
        return activity.findViewById(android.R.id.content);
    }

    private void setCloneView(View view) {
        // Skips rewrapping when the same view is already held.
        if (mCloneView != null && mCloneView.get() != null &&
                mCloneView.get() == view)
            return;
        if (mCloneView != null && mCloneView.get() != null)
            mCloneView.clear();

        mCloneView = new WeakReference<View>(view);
    }

    public View getCloneView() {
        return mCloneView != null && mCloneView.get() != null ? mCloneView.get() : null;
    }

    public Activity getPreActivity() {
        return mCloneActivity != null ? mCloneActivity.get() : null;
    }

    private void cloneViewCanvas(View view, Canvas canvas) {
        if (view == null || canvas == null)
            return;

        canvas.drawColor(Color.BLACK);
        if(enableScale){
            int w = getWidth(), h = getHeight();
            // Keeps the shrunken snapshot centred. For example, width 1000 at offset 0 shifts 20
            // px and scales to 0.96, leaving 20 px on each side; at offset 1 both the shift and
            // the shrink vanish. The shift is truncated to int before being multiplied by (1 -
            // dragOffset).
            canvas.translate((int) (w * MOVE_FACTOR / 2) * (1 - dragOffset), (int) (h * MOVE_FACTOR / 2) * (1 - dragOffset));
            canvas.scale(1 - MOVE_FACTOR * (1 - dragOffset), 1 - MOVE_FACTOR * (1 - dragOffset));
        }
        // Aligns the bottom of the snapshot with the bottom of this view when their heights
        // differ.
        canvas.translate(0, getHeight() - view.getHeight());
        view.draw(canvas);

        // Invalidating inside draw schedules another pass, so the snapshot repaints every frame
        // while dragOffset stays above 0.
        invalidate();
    }

    private void dimSelf(Canvas canvas) {
        if(!enableDim){
            return;
        }
        SpSlidingOut.getMaskAlpha();
        final Drawable drawable = getContext().getResources().getDrawable(R.color.sliding_mask_color);
        // Alpha falls linearly with progress, e.g. offset 0.25 gives 255 * 0.75 = 191 after
        // truncation.
        drawable.setAlpha((int) (255 * (1f - dragOffset)));
        drawable.setBounds(0, 0, (int) getWidth(), getHeight());
        // With no canvas, the mask is installed as the background instead of being drawn.
        if (canvas != null)
            drawable.draw(canvas);
        else
            setBackgroundDrawable(drawable);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The mask goes over the snapshot, so the snapshot is drawn first. The snapshot is skipped
        // when cloning is off, the view was collected, or the previous activity is finishing.
        if (dragOffset > 0) {
            if(enableClone){
                View cloneView = mCloneView != null && mCloneView.get() != null && !isCloneActivityFinishing() ? mCloneView.get() : null;
                if (cloneView != null) {
                    cloneViewCanvas(cloneView, canvas);
                    dimSelf(canvas);
                } else {
                    dimSelf(canvas);
                }
            }else{
                dimSelf(canvas);
            }
        }
    }

    private boolean isCloneActivityFinishing() {
        Activity act = mCloneActivity != null ? mCloneActivity.get() : null;

        // A collected or never-set activity counts as not finishing.
        return act != null && act.isFinishing() ;
    }

    private void detachCloneView() {
        if (mCloneView != null && mCloneView.get() != null)
            mCloneView.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the view reference once this view leaves the window; the activity reference stays.
        detachCloneView();
    }
}
