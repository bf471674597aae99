// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): loads a URL into a DLImageView, showing
// the placeholder until the image is there. Loading goes through DLImageManager (real HTTP, file cache). The
// program's newer copy is com.tencent.news.p_imageloader.AsyncImageViewWrapper.
package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.tencent.news.model.pojo.ImageType;

import java.io.File;

public class DLAsyncImageViewProxy {

    protected final Context mContext;
    protected final DLImageView mImageView;
    private ImageView.ScaleType mDefaultScaleType;
    private ImageView.ScaleType mScaleType;
    private DLDecodeOption mDecodeOption;
    private DLResizeOptions mResizeOptions;
    /** The URL being loaded; a finished load whose URL is no longer this one is dropped. */
    private String mUrl;

    public DLAsyncImageViewProxy(Context context, DLImageView imageView, ImageView.ScaleType defaultScaleType) {
        mContext = context;
        mImageView = imageView;
        mDefaultScaleType = defaultScaleType;
        mScaleType = imageView.getScaleType();
    }

    public void setUrl(String url, ImageType type, Integer defaultResId) {
        setUrl(url, type, true, null, defaultResId == null ? 0 : defaultResId, 0, false, null, null);
    }

    public void setUrl(String url, ImageType type, int defaultResId, int nightDefaultResId) {
        setUrl(url, type, true, null, defaultResId, nightDefaultResId, false, null, null);
    }

    /**
     * Shows the placeholder (the resource when loadByDefaultRes, else defaultBitmap), then the image of url, and
     * tells listener with index 0.
     */
    public void setUrl(final String url, ImageType type, boolean loadByDefaultRes, Bitmap defaultBitmap,
            int defaultResId, int nightDefaultResId, boolean autoPlayGif, Object extra,
            final DLImageSetListener listener) {
        mUrl = url;
        if (mDefaultScaleType != null) {
            mImageView.setScaleType(mDefaultScaleType);
        }
        if (loadByDefaultRes && defaultResId > 0) {
            mImageView.setImageResource(defaultResId);
        } else if (defaultBitmap != null) {
            mImageView.setImageBitmap(defaultBitmap);
        } else {
            mImageView.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            if (listener != null) {
                listener.onImageSet(0, false, false, null);
            }
            return;
        }
        final DLResizeOptions resize = mResizeOptions;
        DLImageManager.LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final boolean fromCache = DLImageManager.getImageCachePath(url) != null;
                File file = DLImageManager.fetch(url);
                final Bitmap bitmap = file == null ? null : decode(file, resize);
                DLImageManager.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(mUrl)) {
                            return;
                        }
                        if (bitmap != null) {
                            if (mScaleType != null) {
                                mImageView.setScaleType(mScaleType);
                            }
                            mImageView.setImageDrawable(toDrawable(bitmap));
                        }
                        if (listener != null) {
                            listener.onImageSet(0, fromCache, bitmap != null, new DLImageContainer(bitmap));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(File file, DLResizeOptions resize) {
        byte[] bytes = DLImageManager.read(file);
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (resize != null && resize.width > 0 && resize.height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= resize.width && options.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** How the loaded bitmap is shown: round when the decode option asks for it. */
    protected Drawable toDrawable(Bitmap bitmap) {
        if (mDecodeOption != null && (mDecodeOption.isRoundCorner || mDecodeOption.isRoundInBitmap)) {
            RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
            round.setCircular(true);
            return round;
        }
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /** Drops the load under way: its image is not shown. */
    public void cancel() {
        mUrl = null;
    }

    /** Images are shown as still pictures, so there is no animation to stop or start. */
    public void stopGif() {
    }

    public void setAutoPlayGif(boolean autoPlay) {
    }

    public void setDecodeOption(DLDecodeOption option) {
        mDecodeOption = option;
    }

    public void setImageResizeOptions(DLResizeOptions options) {
        mResizeOptions = options;
    }

    /** The scale type of the placeholder. */
    public void setDefaultImageScaleType(ImageView.ScaleType scaleType) {
        mDefaultScaleType = scaleType;
    }

    /** The scale type of the loaded image. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        mImageView.setScaleType(scaleType);
    }

    public void setImageResource(int resId) {
        cancel();
        mImageView.setImageResource(resId);
    }
}
