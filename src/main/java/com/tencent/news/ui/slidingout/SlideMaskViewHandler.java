/*
 * Static helpers that forward slide and animation events to an ISlideMaskViewOperator, each
 * ignoring a null operator or animator. handleSlide locks horizontal sliding and refreshes the
 * mask. An animation's update listener refreshes the mask every frame, and its end listener
 * unlocks sliding and pins the offset at 1 or 0.
 */
package com.tencent.news.ui.slidingout;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class SlideMaskViewHandler {
    public static void handleStart(ISlideMaskViewOperator slide, boolean disable) {
        if (slide != null) {
            // The flag is passed through unchanged as the bind argument.
            slide.bindWithMaskView(disable);
        }
    }

    public static void handleSlide(ISlideMaskViewOperator slide) {
        if (slide != null) {
            slide.disableHorizontalSlide(true);
            slide.refreshMaskViewDragOffset();
        }
    }

    /**
     * maskView 动画处理绑定
     *
     * @param operator
     */
    public static void bindAnimUpdater(final ISlideMaskViewOperator operator, ValueAnimator animator) {
        if (operator != null && animator != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    operator.refreshMaskViewDragOffset();
                }
            });
        }
    }

    public static void bindAnimFinishListener(final ISlideMaskViewOperator operator, Animator animator, final boolean isExpand) {
        if (operator != null && animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Releases the lock set by handleSlide and snaps the offset to 1 when
                    // expanded, 0 otherwise. A cancelled Animator also calls onAnimationEnd, so
                    // cancellation reaches this reset too.
                    operator.disableHorizontalSlide(false);
                    operator.setMaskViewDragOffset(isExpand ? 1f : 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }
}
