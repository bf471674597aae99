/*
 * Keeps decoded images in a memory cache keyed by URL and tells registered listeners when
 * downloads finish. loadDrawable returns a cached Drawable at once; otherwise it hands the URL to
 * ImageManager with this object as the callback and returns null. onSuccess wraps the bitmap,
 * stores it in the cache and notifies the listeners, while onFail only notifies them. Every
 * listener hears about every URL, so each one must match the URL it asked for.
 */
package com.tencent.news.sports.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.news.p_imageloader.DecodeOption;
import com.tencent.news.p_imageloader.ImageLoaderCallback;
import com.tencent.news.p_imageloader.ImageManager;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.ListenerManager;

/**
 * 图片管理类
 *
 */
public class DrawableManager implements ImageLoaderCallback {

    /**
     * Cache limit in bytes (10485760), measured by sizeOf below. For example, a 500x500 ARGB_8888
     * bitmap at 4 bytes per pixel weighs 1,000,000, so about ten fit before the least recently
     * used entries are evicted.
     */
    private static final int MAX_DRAWABLE_CACHE_SIZE = 10 * 1024 * 1024;  // 10M缓存

    private ListenerManager<IDrawableCallback> mListenerMgr = new ListenerManager<IDrawableCallback>();
    private LruCache<String, Drawable> mDrawableCache = new LruCache<String, Drawable>(MAX_DRAWABLE_CACHE_SIZE) {

        @Override
        protected int sizeOf(String key, Drawable drawable) {
            // Only BitmapDrawable entries are weighed; any other Drawable counts as 0 bytes and
            // never pushes other entries out.
            if (drawable instanceof BitmapDrawable) {
                return sizeOfBitmapDrawable((BitmapDrawable) drawable);
            }
            return 0;
        }
    };

    /**
     * 局部单例，提供数据Holder。
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which is the first getInstance call; JVM
         * class initialisation runs this exactly once.
         */
        static DrawableManager sInstance = new DrawableManager();
    }

    DrawableManager() {

    }

    public static DrawableManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private int sizeOfBitmapDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                // Size of the pixel data, which is the unit the cache limit is measured in.
                return bitmap.getByteCount();
            }
        }
        return 0;
    }

    public Drawable loadDrawable(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A cache hit skips the loader entirely, and no listener is notified for it.
        final Drawable drawable = mDrawableCache.get(url);
        if (drawable != null) {
            return drawable;
        }

        DecodeOption option = null;
        // A decode size is passed only when both dimensions are positive; otherwise ImageManager
        // gets a null option.
        if (height > 0 && width > 0) {
            option = new DecodeOption();
            option.height = height;
            option.width = width;
        }
        ImageManager.loadImage(url, option, this);
        // The image is not available yet; the outcome reaches registered listeners through
        // onSuccess or onFail.
        return null;
    }

    @Override
    public void onFail(final String url) {
        // A failed load is not cached, so a later loadDrawable for the same URL asks ImageManager
        // again.
        if (!TextUtils.isEmpty(url)) {
            mListenerMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {

                @Override
                public void onNotify(Object listener) {
                    if (listener != null && listener instanceof IDrawableCallback) {
                        ((IDrawableCallback) listener).onDrawableFail(url);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(final String url, Bitmap successBitmap) {
        if (!TextUtils.isEmpty(url) && successBitmap != null) {
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(Application.getInstance().getResources(),
                    successBitmap);
            // Caching before notifying means a listener that calls loadDrawable for this URL
            // inside its callback gets the cached drawable instead of starting a new request.
            mDrawableCache.put(url, bitmapDrawable);
            mListenerMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {

                @Override
                public void onNotify(Object listener) {
                    if (listener != null && listener instanceof IDrawableCallback) {
                        ((IDrawableCallback) listener).onDrawableLoaded(url, bitmapDrawable);
                    }
                }
            });
        }
    }

    /**
     * A listener registered after a load has completed misses that notification, but it can still
     * read the image from the cache through loadDrawable.
     */
    public synchronized void registerListener(IDrawableCallback listener) {
        if (mListenerMgr == null || listener == null) {
            return;
        }
        mListenerMgr.addListener(listener);
    }

    public synchronized void unregisterListener(IDrawableCallback listener) {
        if (mListenerMgr == null || listener == null) {
            return;
        }
        mListenerMgr.removeListener(listener);
    }

    public interface IDrawableCallback {

        public void onDrawableFail(String url);

        public void onDrawableLoaded(String url, Drawable drawableObject);
    }

}
