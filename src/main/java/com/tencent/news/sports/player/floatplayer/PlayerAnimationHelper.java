/*
 * Animates the player container between its inline size and a portrait full-screen size. At the
 * same time it scrolls a SlideRemoveView from its saved offset to (0,0) and back. Callers build it
 * through Builder, then call setPlayerView and setWithAndHeight; animatToVerticalFull throws
 * without them. animatToVerticalFull saves the slide view's scroll and grows the player.
 * animatToVerticalInner shrinks it back to the saved size and scroll. One ValueAnimator drives
 * four values per frame, and a flag drops requests while a run is active.
 */
package com.tencent.news.sports.player.floatplayer;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.player.PlayerVideoViewContainer;
import com.tencent.news.sports.widget.SlideRemoveView;

/**
 * 类PlayerAnimationHelper.java的实现描述：视频放大动画
 *
 */
public class PlayerAnimationHelper {

    private static final String TAG = PlayerAnimationHelper.class.getName();
    private SportBaseActivity baseActivity;

    /**
     * -1 marks the inline size as not yet set; animatToVerticalFull throws while either value is
     * negative. These sizes are the start of the full-screen animation and the target of the inner
     * one.
     */
    private int verticalFullStartWidth = -1;
    private int verticalFullStartHeight = -1;

    /**
     * Taken from the slide view when entering full screen and restored as the end scroll when
     * leaving.
     */
    private int verticalFullStartScrollX;
    private int verticalFullStartScrollY;
    private boolean isVerticalAnimating = false; // 防止动画叠加的标志

    // 播放动画的view
    private PlayerVideoViewContainer mPlayerView;
    private SlideRemoveView mSlideRemoveView;

    /**
     * These are only keys for reading values from the ValueAnimator. They are never looked up as
     * properties on any object.
     */
    private static final String scrollXPro = "scrollX";
    private static final String scrollYPro = "scrollY";
    private static final String widthPro = "width";
    private static final String heightPro = "height";

    /**
     * 动画执行时间
     */
    private static final int VERTICAL_ANIMATION_DURATION = 300;// 默认值

    public static class Builder {

        public static PlayerAnimationHelper build(SportBaseActivity activity) {
            return new PlayerAnimationHelper(activity);
        }
    }

    PlayerAnimationHelper(SportBaseActivity activity) {
        baseActivity = activity;
    }

    private PlayerAnimationHelper doVerticalScreenAnimation(
            int startWidth, int endWidth, int startHeight, int endHeight,
            int startScrollX, int endScrollX, int startScrollY, int endScrollY) {

        // A request made while a run is active is dropped, not queued. The flag is set in
        // onAnimationStart and cleared on end or cancel.
        if (isVerticalAnimating) return this;

        PropertyValuesHolder pvhWidth = PropertyValuesHolder.ofFloat(widthPro, startWidth, endWidth);
        PropertyValuesHolder pvhHeight = PropertyValuesHolder.ofFloat(heightPro, startHeight, endHeight);
        PropertyValuesHolder pvhScrollX = PropertyValuesHolder.ofFloat(scrollXPro, startScrollX, endScrollX);
        PropertyValuesHolder pvhScrollY = PropertyValuesHolder.ofFloat(scrollYPro, startScrollY, endScrollY);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhHeight, pvhWidth, pvhScrollX,pvhScrollY);
        animator.setDuration(VERTICAL_ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float hValue = (float) animation.getAnimatedValue(heightPro);
                float wValue = (float) animation.getAnimatedValue(widthPro);
                float sxValue = (float) animation.getAnimatedValue(scrollXPro);
                float syValue = (float) animation.getAnimatedValue(scrollYPro);

                // Scroll values are truncated. Sizes are rounded by adding 0.5, so an animated
                // width of 359.6 becomes 360.
                mSlideRemoveView.scrollTo((int) sxValue, (int) syValue);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mPlayerView.getLayoutParams();
                if (mlp != null) {
                    mlp.width = (int) (wValue + .5f);
                    mlp.height = (int) (hValue + .5f);
                    Loger.d(TAG, "=======height========" + hValue);
                    mPlayerView.setLayoutParams(mlp);
                }
            }

        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isVerticalAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isVerticalAnimating = false;
                // Each run ends with the player hidden if it is not playing, whether it was
                // growing or shrinking.
                if (mPlayerView != null && !mPlayerView.isPlaying()) {
                    mPlayerView.setVisibility(View.GONE);
                }
                Loger.d(TAG, "onAnimationEnd ...");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Animator also calls onAnimationEnd after a cancel, so the hide check above still
                // runs.
                isVerticalAnimating = false;
                Loger.d(TAG, "onAnimationCancel ...");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
        return this;
    }

    /**
     * 切换到全屏切动画
     */
    public void animatToVerticalFull() {
        if (mSlideRemoveView == null || mPlayerView == null) {
            throw new RuntimeException("U have to set palyerview and slideRemoveView");
        }
        if (verticalFullStartWidth < 0 || verticalFullStartHeight < 0) {
            throw new RuntimeException("U have to set palyerview width and height");
        }

        verticalFullStartScrollX = mSlideRemoveView.getScrollX();
        verticalFullStartScrollY = mSlideRemoveView.getScrollY();

        // The smaller screen side is used as the width so the target stays portrait even in
        // landscape. The navigation bar is added to the height. For example, a 1080 x 2340 screen
        // with a 126 px bar gives 1080 x 2466.
        int width = Math.min(SystemUtil.getScreenWidthIntPx(), SystemUtil.getScreenHeightIntPx());
        int height = SystemUtil.getScreenHeightIntPx() + SystemUtil.getNavigationBarHeight(baseActivity);

        Loger.d(TAG, "animatToVerticalFull, destWidth: " + width + ", destHeight: " + height);
        doVerticalScreenAnimation(verticalFullStartWidth, width,
                verticalFullStartHeight, height,
                verticalFullStartScrollX, 0,
                verticalFullStartScrollY, 0);
    }

    /**
     * 退出全屏动画
     */
    public void animatToVerticalInner() {

        if (mSlideRemoveView == null || mPlayerView == null) {
            throw new RuntimeException("U have to set palyerview and slideRemoveView");
        }

        // Starts from the player's current size. Either side falls back to screen size when it is
        // not yet laid out and reports 0.
        int width = mPlayerView.getWidth();
        int height = mPlayerView.getHeight();
        if (width <= 0) {
            width = SystemUtil.getScreenWidthIntPx();
        }
        if (height <= 0) {
            height = SystemUtil.getNavigationBarHeight(baseActivity) + SystemUtil.getScreenHeightIntPx();
        }
        Loger.d(TAG, "animatToVerticalInner, srcWidth: " + width + ", srcHeight: " + height);
        doVerticalScreenAnimation(
                width, verticalFullStartWidth,
                height, verticalFullStartHeight,
                0, verticalFullStartScrollX,
                0, verticalFullStartScrollY);
    }

    public boolean isVerticalScaleAnimating() {
        return isVerticalAnimating;
    }

    /**
     * 设置播放view
     *
     * @param playerView
     */
    public PlayerAnimationHelper setPlayerView(PlayerVideoViewContainer playerView, SlideRemoveView slideRemoveView) {
        mPlayerView = playerView;
        mSlideRemoveView = slideRemoveView;
        return this;
    }

    public PlayerAnimationHelper setWithAndHeight(int width, int height) {
        verticalFullStartWidth = width;
        verticalFullStartHeight = height;
        return this;
    }

    /**
     * Lets callers time their own work to the 300 ms vertical animation.
     */
    public int getAnimationDuration() {
        return VERTICAL_ANIMATION_DURATION;
    }

}
