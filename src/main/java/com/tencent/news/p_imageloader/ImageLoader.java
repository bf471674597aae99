/*
 * Process-wide wrapper around the plugin runtime's IImageLoaderService, created lazily with
 * double-checked locking on a volatile instance. The service is looked up once in the constructor.
 * If the runtime returns null, every method silently does nothing and no callback ever fires.
 */
package com.tencent.news.p_imageloader;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.image.IImageLoaderService;

/**
 * ImageLoader
 */
class ImageLoader {
    private static IImageLoaderService service;
    private static volatile ImageLoader sInstance;

    private ImageLoader() {
        service= RepluginRuntime.getRuntime().getRuntimeService(IImageLoaderService.class);
    }

    /**
     * The volatile field plus the second null check under the class lock ensure that one instance
     * is built and fully published.
     */
    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param url   图片url
     * @param option    图片解析参数
     * @param imageLoaderCallback  图片加载callback
     */
    public void loadImage(final String url, final DecodeOption option, final ImageLoaderCallback imageLoaderCallback) {
        if(service!=null){
            final Bundle bundle=new Bundle();
            // The URL doubles as the request id here, so the same URL requested twice shares one
            // id.
            bundle.putString("id",url);
            bundle.putString("url",url);
            service.setUrl(bundle, new IImageLoaderService.IImageLoaderCallback() {
                @Override
                public void onRawResponse(String s) {

                }

                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (imageLoaderCallback != null) {
                        Bitmap b = null;
                        // A valid option scales the result to exactly width × height, ignoring
                        // aspect ratio. Otherwise createBitmap is used on the delivered bitmap.
                        if (option != null && option.isValid()) {
                            b = Bitmap.createScaledBitmap(bitmap, option.width, option.height, false);
                        } else {
                            b = Bitmap.createBitmap(bitmap);
                        }
                        imageLoaderCallback.onSuccess(s, b);
                    }
                }

                @Override
                public void onFail() {
                    if (imageLoaderCallback != null) {
                        imageLoaderCallback.onFail(url);
                    }
                }
            });
        }

    }

    public void release(Bundle bundle){
        if(service!=null){
            service.release(bundle);
        }
    }

    public void setUrl(Bundle b,IImageLoaderService.IImageLoaderCallback imageLoaderCallback){
        if(service!=null){
            service.setUrl(b,imageLoaderCallback);
        }
    }
    public void startGif(Bundle bundle,IImageLoaderService.IImageLoaderCallback callback){
        if(service!=null){
            service.startGif(bundle,callback);
        }
    }
}
