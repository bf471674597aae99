/*
 * Host image loading by Bundle requests: setUrl and startGif answer through IImageLoaderCallback,
 * and release answers nothing.
 */
package com.tencent.news.dlplugin.plugin_interface.image;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * Loads an image by URL. The bundle carries "id" (the request key), "url" and optionally
 * "autoPlayGif", "reqWidth", "reqHeight".
 */
public interface IImageLoaderService extends IRuntimeService {
    String code = "0.1";
    String name = "image_loader_service";

    void setUrl(Bundle bundle, IImageLoaderCallback callback);

    void startGif(Bundle bundle, IImageLoaderCallback callback);

    void release(Bundle bundle);

    interface IImageLoaderCallback extends IRuntimeService.IRuntimeResponse {
        void onSuccess(String id, Bitmap bitmap);

        /**
         * onFail carries neither an id nor a reason.
         */
        void onFail();
    }
}
