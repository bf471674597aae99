/*
 * Binds one ImageView to the plugin image service. setUrl releases the previous request, shows the
 * placeholder, and sends a request bundle tagged with this view. The callback then draws the
 * result, as a RoundedDrawable when rounding params were given or otherwise as a plain or rescaled
 * bitmap. An attach listener re-requests the current URL when the view is attached again and
 * releases the request when it is detached. mUrl, mBundle and the listener registration are the
 * shared state that fetchImg, release and the callback must keep consistent.
 */
package com.tencent.news.p_imageloader;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.dlplugin.plugin_interface.image.IImageLoaderService;

public class AsyncImageViewWrapper{
    /**
     * Only FROM_DETACH keeps mUrl and the attach listener. The other two sources clear both.
     */
    private static final int FROM_DETACH=0;
    private static final int FROM_SET_URL=1;
    private static final int FROM_FINALIZE=2;
    private String mUrl;
    private ImageLoader mImageLoader;
    private ImageView mImageView;
    private DecodeOption mDecodeOption;
    private ResizeData resizeData;
    private IImageLoaderService.IImageLoaderCallback mCallback;
    private RoundedDrawable mRoundedDrawable;
    private RoundingParams mRoundingParams;
    private boolean mNeedHandleRoundingParms;
    private Bundle mBundle;
    private int mDefRes;
    private boolean mAutoGif;

    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setUrl(mUrl,mDefRes,mAutoGif);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            release(FROM_DETACH);
        }
    };

    /**
     * The previous request is released first, so its listener is removed before the new one is
     * added, and it is never registered twice.
     */
    private void fetchImg(String url,int defaultResId,boolean autoGif) {
        release(FROM_SET_URL);
        if (defaultResId != 0) {
            ImageView imageView = mImageView;
            imageView.setImageResource(defaultResId);
        }

        mImageView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        this.mUrl = url;
        mDefRes=defaultResId;
        mAutoGif=autoGif;
        mBundle = new Bundle();
        // The id joins the view's hashCode and the URL, so the same URL in two views gives
        // distinct requests. For example, hashCode 77 and url "img" give "77img".
        mBundle.putString("id",(mImageView.hashCode()+url));
        mBundle.putString("url",url);
        mBundle.putBoolean("autoPlayGif",autoGif);

        if(resizeData!=null) {
            mBundle.putInt("reqWidth", resizeData.getReqWidth());
            mBundle.putInt("reqHeight", resizeData.getReqHeight());
        }
        this.mImageLoader.setUrl(mBundle, this.mCallback);
    }

    /**
     * Does nothing before the first request, because mBundle is null until then. On detach the
     * request is released but mUrl and the listener stay, so onViewAttachedToWindow can request
     * the same URL again.
     */
    private void release(int from) {
        if(mBundle!=null){
            boolean includeCache = from == FROM_DETACH;
            mImageLoader.release(mBundle);
            if(!includeCache) {
                mUrl = null;
                mImageView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
            }
        }
    }

    /**
     * Releases the outstanding request through the service when the wrapper is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release(FROM_FINALIZE);
    }
    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color) {
        // Has an effect only when the wrapper was built with RoundingParams. The params are
        // updated as well, so later loads also use the new color.
        if (mRoundingParams != null) {
            mRoundingParams.mBorderColor = ColorStateList.valueOf(color);
            if (mRoundedDrawable != null) {
                mRoundedDrawable.setBorderColor(color);
                mImageView.setImageDrawable(mRoundedDrawable);
            }
        }
    }

    /**
     * 设置url
     */
    public void setUrl(String url, int defaultResId) {
        setUrl(url,defaultResId,true);
    }
    public void setUrl(String url, int defaultResId,boolean autoPlay){
        fetchImg(url,defaultResId,autoPlay);
    }
    public AsyncImageViewWrapper(ImageView imageView) {
        this(imageView, null,null,null);
    }
    public AsyncImageViewWrapper(ImageView imageView,DecodeOption option) {
        this(imageView, null,option,null);
    }

    public AsyncImageViewWrapper(ImageView imageView, RoundingParams params) {
        this(imageView,params,null,null);
    }
    public AsyncImageViewWrapper(ImageView imageView, RoundingParams params, ResizeData resizeData){
        this(imageView,params,null,resizeData);
    }
    public AsyncImageViewWrapper(ImageView imageView,ResizeData resizeData){
        this(imageView,null,null,resizeData);
    }
    public AsyncImageViewWrapper(ImageView imageView, RoundingParams params, DecodeOption decodeOption,ResizeData resizeData) {
        this.resizeData=resizeData;
        this.mImageView = imageView;
        this.mImageLoader = ImageLoader.getInstance();
        this.mRoundingParams = params;
        this.mNeedHandleRoundingParms = params != null;
        this.mDecodeOption = decodeOption;


        mCallback = new IImageLoaderService.IImageLoaderCallback() {
            @Override
            public void onRawResponse(String s) {

            }
            @Override
            public void onSuccess(String s, Bitmap bitmap) {
                // Drops results for any URL other than the current one, so a late response from an
                // earlier setUrl cannot overwrite a newer image. It also drops everything once
                // mUrl has been cleared.
                if (TextUtils.isEmpty(mUrl) || !mUrl.equals(s)) {
                    return;
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                //已支持圆角、圆形
                if (mNeedHandleRoundingParms) {
                    // The drawable is kept in mRoundedDrawable so setBorderColor can recolor it
                    // without reloading.
                    RoundedDrawable round = RoundedDrawable.fromBitmap(bitmap);
                    round.setScaleType(mRoundingParams.mScaleType)
                            .setCornerRadius(mRoundingParams.mCornerRadius)
                            .setBorderWidth(mRoundingParams.mBorderWidth)
                            .setBorderColor(mRoundingParams.mBorderColor)
                            .setRound(mRoundingParams.mRound)
                            .setOval(mRoundingParams.mOval);
                    mRoundedDrawable = round;
                    mImageView.setImageDrawable(round);
                } else {
                    Bitmap b = null;
                    // The DecodeOption resize applies only on the non-rounded path, and only when
                    // both sides are positive.
                    if (mDecodeOption != null && mDecodeOption.isValid()) {
                        b = Bitmap.createScaledBitmap(bitmap, mDecodeOption.width, mDecodeOption.height, false);
                    } else {
                        b = Bitmap.createBitmap(bitmap);
                    }
                    if (b != null && !b.isRecycled()) {
                        mImageView.setImageBitmap(b);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        };
    }
    /**
     * 主动启动gif图动画，图片必须预先加载完成
     */
    public void startGif() {
        // Uses the bundle from the most recent setUrl. Before any setUrl, mBundle is null and null
        // is passed on.
        mImageLoader.startGif(mBundle, mCallback);
    }
}
