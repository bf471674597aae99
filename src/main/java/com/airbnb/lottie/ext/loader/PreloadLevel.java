package com.airbnb.lottie.ext.loader;

/**
 * Preload levels. At NORMAL, a url already on disk is not loaded again.
 */
public @interface PreloadLevel {
  /**
   * 正常预加载状态
   */
  int NORMAL = 0;
}
