/*
 * Keeps parsed LottieComposition objects in a process-wide LRU map keyed by URL, logging hits,
 * misses, stores and evictions through UploadLog. The single instance is created when the class
 * loads, and its capacity is read from Lottie.getMemoryCacheSize at that moment, so Lottie.init
 * must already have supplied a config.
 */
package com.airbnb.lottie.ext;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.ext.loader.LoadType;

public class CompositionMemoryCache {

    private static final CompositionMemoryCache INSTANCE = new CompositionMemoryCache();

    /**
     * LruCache's default sizeOf counts each entry as one, so the capacity is a number of
     * compositions, and it is at least 1.
     */
    private final LruCache<String, LottieComposition> cache = new LruCache<String, LottieComposition>(Lottie.getMemoryCacheSize()) {
        @Override protected void entryRemoved(boolean evicted, String key, LottieComposition oldValue, LottieComposition newValue) {
            // Only evictions are logged; replacing a key with put or removing it also reaches this
            // method, with evicted false.
            if (evicted) {
                StringBuilder info = new StringBuilder();
                info.append("entry evicted")
                        .append(", oldHash=").append(oldValue == null ? 0 : oldValue.hashCode())
                        .append(" newHash=").append(newValue == null ? 0 : newValue.hashCode())
                        .append(" currentSize=").append(size())
                        .append(" MAX_SIZE=").append(Lottie.getMemoryCacheSize());
                UploadLog.logWarn(TAG.LOTTIE_URL_CACHE, info.toString());
            }
        }
    };

    CompositionMemoryCache() {}

    public static CompositionMemoryCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null URL returns null without touching the cache, and a hit also moves that entry to most
     * recently used.
     */
    public LottieComposition getComposition(String url) {
        if (url == null) {
            return null;
        }
        LottieComposition composition = cache.get(url);
        if (composition != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("memory cache hit, composition=").append(composition.toString());
            UploadLog.logDebug(TAG.LOTTIE_URL_CACHE, sb.toString());
        } else {
            UploadLog.logVerbose(TAG.LOTTIE_URL_CACHE, "no memory hit");
        }
        return composition;
    }

    public void putComposition(String url, LottieComposition composition, @LoadType int loadType) {
        if (url == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("save to memory cache success, loadType: ").append(loadTypeToString(loadType));
        UploadLog.logDebug(TAG.LOTTIE_URL_CACHE, sb.toString());
        // LruCache rejects a null composition with NullPointerException, after the success line
        // has already been logged.
        cache.put(url, composition);
    }

    public static String loadTypeToString(@LoadType int loadType) {
        switch (loadType) {
        case 0:
            return "NORMAL_LOAD_FROM_URL";
        case 1:
            return "PRE_LOAD_FROM_URL";
        default:
            return "unkonwn";
        }
    }

}
