/*
 * Callback that DiskCompositionLoader invokes on the main thread with each disk load result.
 */
package com.airbnb.lottie.ext;

import com.airbnb.lottie.LottieComposition;

public interface OnDiskCompositionLoadedListener {
    void onLoaded(LottieResult<LottieComposition> lottieComposition);
}
