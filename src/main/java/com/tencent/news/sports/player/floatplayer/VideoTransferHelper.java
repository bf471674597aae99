/*
 * Moves a view from one rectangle to another over 360 ms with an accelerate-decelerate curve. On
 * each frame it sets the view's layout size between the two sizes and scrolls the container so the
 * view sits at the matching position. An optional listener then receives the frame's progress and
 * rectangles. The started animator is returned so callers can track or cancel it.
 */
package com.tencent.news.sports.player.floatplayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.news.sports.common.utils.Loger;

public class VideoTransferHelper {
    public static final int TRANSFER_ANIM_DURATION = 360;// 动画执行时间
    private static final String TAG = "VideoTransferHelper";

    public interface ITransferUpdateListener{

        void onTransferUpdate(ValueAnimator animator, float fProgress, Rect fromRect, Rect toRect);

    }

    /**
     * Applies one frame. Progress 0 matches fromRect and progress 1 matches toRect, and the scroll
     * step is skipped when the container is null.
     */
    private static void adjustTransferView(ViewGroup containterParent, View transferView, float fProgress, Rect fromRect, Rect toRect,
                                           int nTopPadding, ValueAnimator animator, ITransferUpdateListener transferUpdateListener) {
        if(null != fromRect && null != toRect && transferView != null){

            int fromW = fromRect.width();
            int fromH = fromRect.height();

            int toW = toRect.width();
            int toH = toRect.height();

            ViewGroup.LayoutParams layoutParams = transferView.getLayoutParams();
            // Sizes are rounded. For example, a width going from 200 to 1080 at progress 0.5 gives
            // 440 + 200 = 640.
            layoutParams.width = (int) ((toW - fromW) * fProgress + 0.5f) + fromW;
            layoutParams.height = (int) ((toH - fromH) * fProgress + 0.5f) + fromH;
            transferView.setLayoutParams(layoutParams);

            if(containterParent != null){
                // Scrolling the parent by a negative amount shifts its content the other way. A
                // left of 50 becomes scrollX -50 so the view appears 50 px right. nTopPadding
                // offsets the vertical value, so a top of 500 with padding 100 gives scrollY -400.
                int nFromScrollX = -fromRect.left;
                int nToScrollX = -toRect.left;

                int nFromScrollY = nTopPadding - fromRect.top;
                int nToScrollY = nTopPadding - toRect.top;

                int nScrollX = nFromScrollX + (int) ((nToScrollX - nFromScrollX) * fProgress);
                int nScrollY = nFromScrollY + (int) ((nToScrollY - nFromScrollY) * fProgress);

                Loger.i(TAG,"nScrollX: " + nScrollX + ", nScrollY: " + nScrollY + ", progress: " + fProgress);

                containterParent.scrollTo(nScrollX, nScrollY);
            }
        }

        // The listener is called on every frame, even when a rectangle or the view is null and
        // nothing was moved.
        if(transferUpdateListener != null){
            transferUpdateListener.onTransferUpdate(animator, fProgress, fromRect, toRect);
        }
    }

    public static Animator transferWithAnimation(ViewGroup containter, View transferView, Rect fromRect, Rect toRect,
                                                 final int nTopPadding, ITransferUpdateListener transferUpdateListener) {
        Loger.i(TAG, "-->transferWithAnimation(), fromRect=" + fromRect +
                ", toRect=" + toRect + ", nTopPadding=" + nTopPadding);
        ValueAnimator animator = null;
        if(transferView != null){
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            // The lambda needs an effectively final copy because animator is assigned twice.
            ValueAnimator animatorTmp = animator;
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float fProgress = (float) animation.getAnimatedValue();
                adjustTransferView(containter, transferView, fProgress, fromRect,toRect,nTopPadding, animatorTmp, transferUpdateListener);
            });
            animator.setDuration(TRANSFER_ANIM_DURATION);
            animator.start();
        }

        // Null when there is no view to move, since no animator is created or started.
        return animator;
    }

}
