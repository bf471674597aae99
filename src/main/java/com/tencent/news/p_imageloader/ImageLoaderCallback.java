/*
 * Result contract for ImageManager.loadImage: a bitmap with its URL on success, and only the URL
 * on failure.
 */
package com.tencent.news.p_imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface ImageLoaderCallback {
    void onSuccess(String url, Bitmap bitmap);
    void onFail(String url);
}
