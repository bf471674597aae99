/*
 * Offers two static entry points over ImageManager. loadBitmap hands a URL to the loader and
 * relays the outcome to an IBitmapLoadListener. loadImage binds a RecyclingImageView to an
 * AsyncImageViewWrapper kept in the view's tag, then sets the URL together with a placeholder
 * resource. Nothing is cached here; both paths go straight to the image loader library.
 */
package com.tencent.news.sports.common.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.DecodeOption;
import com.tencent.news.p_imageloader.ImageLoaderCallback;
import com.tencent.news.p_imageloader.ImageManager;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;

/**
 * 图片加载工具类
 * 
 */

public class ImageFetcher {

    private static final String TAG = "ImageFetcher";

    public static interface IBitmapLoadListener {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onBitmapLoadFailed(String url);
    }

    public static void loadBitmap(String imgUrl, IBitmapLoadListener listener) {
        // Width and height of 0 mean no DecodeOption is built.
        loadBitmap(imgUrl, 0, 0, listener);
    }

    /**
     * 加载原生图片。
     *
     * @param image          图片
     * @param url            图片url
     */
    public static void loadImage(RecyclingImageView image, String url) {
        // Passing NONE_DEFAULT_RES makes the placeholder transparent_pic; the view's own
        // getDefaultRes value is not consulted.
        loadImage(image, url, RecyclingImageView.NONE_DEFAULT_RES);
    }

    public static void loadBitmap(final String imgUrl, int width, int height, final IBitmapLoadListener listener) {
        Loger.d(TAG, "begin load bitmap : " + imgUrl);
        // Without a listener there is nobody to report to, so the load is not started at all.
        if (null == listener) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            // An empty or null URL fails synchronously, on the caller's thread, and the same URL
            // is passed back.
            listener.onBitmapLoadFailed(imgUrl);
            return;
        }

        DecodeOption decodeOption = null;
        if (height > 0 && width > 0) {
            decodeOption = new DecodeOption();
            decodeOption.height = height;
            decodeOption.width = width;
        }

        ImageManager.loadImage(imgUrl, decodeOption, new ImageLoaderCallback() {

            @Override
            public void onSuccess(String url, Bitmap successBitmap) {
                // Reports the requested imgUrl rather than the url the loader passes back, so the
                // listener sees exactly the string it asked for.
                listener.onBitmapLoaded(imgUrl, successBitmap);
            }

            @Override
            public void onFail(String url) {
                listener.onBitmapLoadFailed(imgUrl);
            }
        });
    }

    /**
     * 加载原生图片。
     *
     * @param image           图片
     * @param url             图片url
     * @param defaultResId 默认图片资源
     */
    public static void loadImage(RecyclingImageView image, String url, int defaultResId) {
        if (image == null) {
            return;
        }
        AsyncImageViewWrapper wrapper;
        Object objTag = image.getTag(R.id.image_fetcher_wrapper);
        // The wrapper stored under R.id.image_fetcher_wrapper is reused, so a recycled view keeps
        // one wrapper across calls. That wrapper is created once, with the rounding params the
        // view had at that moment.
        if (objTag instanceof AsyncImageViewWrapper) {
            wrapper = (AsyncImageViewWrapper) objTag;
        } else {
            wrapper = new AsyncImageViewWrapper(image, image.getRoundingParams());
            image.setTag(R.id.image_fetcher_wrapper, wrapper);
        }
        // NONE_DEFAULT_RES (-1) is replaced by transparent_pic, so the wrapper always receives a
        // real drawable id.
        if (defaultResId != RecyclingImageView.NONE_DEFAULT_RES){
            wrapper.setUrl(url, defaultResId, true);
        }else{
            wrapper.setUrl(url, R.drawable.transparent_pic, true);
        }
    }

}
