/*
 * Null-guarded wrappers around a LottieAnimationView that load an animation file, start it and
 * pause it.
 */
package com.tencent.news.sports.common;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 动图帮助类
 *
 */
public class LottieHelper {
    private static final String TAG = "LottieHelper";

    /**
     * 设置lottie动画
     */
    public static void setAnimation(Context context, LottieAnimationView lottieAnimationView, String jsonFile) {
        // The context only gates the call; a null context or an empty file name leaves the view's
        // current animation in place.
        if (context != null && lottieAnimationView != null && !TextUtils.isEmpty(jsonFile)) {
            lottieAnimationView.setAnimation(jsonFile);
        }
    }

    /**
     * 播放lottie动画
     */
    public static void playLottieAnimation(LottieAnimationView lottieAnimationView) {
        // Skips a view that is already playing, so a running animation is left as it is.
        if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * 暂停lottie动画
     */
    public static void pauseLottieAnimation(LottieAnimationView lottieAnimationView) {
        // Only pauses a running animation; a stopped or null view is left alone.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
        }
    }
}
