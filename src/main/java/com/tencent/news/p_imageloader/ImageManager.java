/*
 * Static entry point that passes a one-shot load straight to the shared ImageLoader.
 */
package com.tencent.news.p_imageloader;

/**
 * 图片管理类
 */
public class ImageManager {

    public static void loadImage(final String url, final DecodeOption option, final ImageLoaderCallback imageLoaderCallback) {
        ImageLoader.getInstance().loadImage(url, option, imageLoaderCallback);
    }
}
