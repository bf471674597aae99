/*
 * Loads Lottie compositions by key and keeps up to twenty of them in one process-wide LRU cache.
 * Keys that start with "http" load from the network and all other keys from the app's assets. A
 * cache hit and an empty key answer the listener at once, on the calling thread. Everything else
 * answers later, from Lottie's result or failure listener. preload is the same load with no
 * listener, used only to fill the cache.
 */
package com.tencent.news.sports.ai.lottie.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;

/**
 * Loads the dog's compositions through Lottie and keeps the loaded ones in memory. A key is an
 * asset file name, or an http(s) url for an animation the server names. A key that fails to load
 * is reported to the listener as a null composition and is not cached.
 */
public class AnimCache {

    private static final String TAG = "AnimCache";

    private static final AnimCache INSTANCE = new AnimCache();

    /**
     * Entries are counted one each, since sizeOf is not overridden, so the twenty-first
     * composition evicts the least recently used one.
     */
    private final LruCache<String, LottieComposition> cache = new LruCache<>(20);

    public static AnimCache getInstance() {
        return INSTANCE;
    }

    /**
     * A cached composition is handed over at once; otherwise the listener hears on the main thread
     * once Lottie has loaded the key.
     */
    public void loadComposition(final String animKey, final OnCompositionLoadedListener listener) {
        LottieComposition composition = TextUtils.isEmpty(animKey) ? null : cache.get(animKey);
        // An empty key never starts a load: the listener gets null at once, the same as a failed
        // load.
        if (composition != null || TextUtils.isEmpty(animKey)) {
            if (listener != null) {
                listener.onCompositionLoaded(composition);
            }
            return;
        }
        // The "http" prefix also matches "https" urls.
        LottieTask<LottieComposition> task = animKey.startsWith("http")
                ? LottieCompositionFactory.fromUrl(Application.getInstance(), animKey)
                : LottieCompositionFactory.fromAsset(Application.getInstance(), animKey);
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                // Stored before the listener runs, so a load of the same key from inside the
                // callback is a cache hit.
                cache.put(animKey, result);
                if (listener != null) {
                    listener.onCompositionLoaded(result);
                }
            }
        }).addFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable error) {
                // Nothing is cached on failure, so the next request for this key tries the load
                // again.
                Loger.e(TAG, "load failed: " + animKey, error);
                if (listener != null) {
                    listener.onCompositionLoaded(null);
                }
            }
        });
    }

    public void preload(String animKey) {
        loadComposition(animKey, null);
    }
}
