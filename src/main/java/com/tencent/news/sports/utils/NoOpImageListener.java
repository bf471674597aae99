/*
 * Implements the image-loading callback interface with empty methods, so a caller that must supply
 * a listener can start a load and ignore its response, errors and progress.
 */
package com.tencent.news.sports.utils;

import com.tencent.news.dynamicload.bridge.image.DLImageContainer;
import com.tencent.news.dynamicload.bridge.image.DLImageListener;

/**
 * 空的DLImage回调监听器, 用于占位
 */
final class NoOpImageListener implements DLImageListener {
    @Override
    public void onResponse(DLImageContainer imageContaine) {

    }

    @Override
    public void onError(DLImageContainer imageContainer) {

    }

    @Override
    public void onReceiving(DLImageContainer imageContainer, int loaded, int total) {

    }
}
