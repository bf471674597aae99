package com.airbnb.lottie.ext.loader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

// 空实现的加载回调
final class LottieLoader$1 implements OnCompositionLoadedListener {
    /**
     * Ignores every result, including the null given on failure.
     */
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
    }
}
