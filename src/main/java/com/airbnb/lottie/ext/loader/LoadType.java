/*
 * Annotation holding int load-type constants; PRELOAD_TO_DISK marks a preload request.
 */
package com.airbnb.lottie.ext.loader;

public @interface LoadType {
  /**
   * 预加载
   */
  int PRELOAD_TO_DISK = 1;
}
