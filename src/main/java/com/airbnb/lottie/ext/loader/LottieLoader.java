/*
 * Resolves a Lottie composition for a url through three tiers. It checks the memory cache under
 * Util.getCacheKey(url), then parses the disk copy and stores the result back in memory, and only
 * then starts a network fetch. The static fetchers map keeps one in-flight NetWorkFetcher per key,
 * so later requests for that key attach their callbacks to it instead of starting another request.
 * An entry leaves the map only through onNetRequestDone, which the callback's onError calls.
 * Callers get a Cancellable for the disk or network task, or null when memory answered or a
 * preload was skipped.
 */
package com.airbnb.lottie.ext.loader;

import android.content.Context;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.ext.CompositionMemoryCache;
import com.airbnb.lottie.ext.Lottie;
import com.airbnb.lottie.ext.LottieResult;
import com.airbnb.lottie.ext.OnDiskCompositionLoadedListener;
import com.airbnb.lottie.ext.UploadLog;
import com.airbnb.lottie.ext.DiskCompositionLoader;
import com.airbnb.lottie.ext.diskcache.DiskFetcher;
import com.airbnb.lottie.ext.diskcache.Util;
import com.airbnb.lottie.ext.network.FetchState;
import com.airbnb.lottie.ext.network.NetWorkFetcher;

import java.util.HashMap;
import java.util.Map;

public class LottieLoader {
  /**
   * One fetcher per cache key, present from just before fetch until onNetRequestDone removes it.
   */
  private static final Map<String, NetWorkFetcher> fetchers = new HashMap<>();

  /**
   * 加载url对应的composition：先查内存缓存，再查磁盘缓存，都没有时发起网络请求。
   * 同一url的网络请求会被复用。
   */
  public static Cancellable fetchComposition(
      Context context,
      final String url,
      @LoadType final int loadType,
      @PreloadLevel int preloadLevel,
      final OnCompositionLoadedListener listener) {
    // The memory cache and the fetchers map share this key, so urls that yield the same key share
    // one cached composition and one network request.
    final String key = Util.getCacheKey(url);
    LottieComposition compositionInMem = CompositionMemoryCache.getInstance().getComposition(key);
    // A memory hit calls the listener synchronously and returns null, so callers must accept a
    // null Cancellable.
    if (compositionInMem != null) {
      if (listener != null) {
        listener.onCompositionLoaded(compositionInMem);
      }
      if (loadType == LoadType.PRELOAD_TO_DISK) {
        UploadLog.logDebug("lottie_preload", "already exist in lry memory cache, no need preload. "
            + "url=" + url);
      }
      return null;
    }
    // The disk check takes the url itself, not the derived key.
    if (DiskFetcher.isInDisk(url)) {
      if (loadType == LoadType.PRELOAD_TO_DISK) {
        // Only a NORMAL preload stops here; any other level, and every non-preload load, parses
        // the disk copy so it also lands in the memory cache.
        if (preloadLevel == PreloadLevel.NORMAL) {
          UploadLog.logDebug("lottie_preload",
              "no need preload, already exist in disk cache. url=" + url);
          return null;
        }
      }
      return loadFromDiskCache(context, url, key, loadType, listener);
    } else {
      // One callback serves both cleanup and reporting: on failure the listener receives a null
      // composition.
      NetWorkFetcher.Callback callback = new NetWorkFetcher.Callback() {
        @Override
        public void onError(Throwable error) {
          // The map entry is cleared before the listener runs, so a retry from inside the listener
          // starts a fresh request instead of joining the failed one.
          onNetRequestDone(key, url, this);
          if (listener != null) {
            listener.onCompositionLoaded(null);
          }
        }
      };

      // The returned object is the shared fetcher, not a handle owned by this caller alone.
      if (fetchers.containsKey(key)) {
        NetWorkFetcher curFetcher = fetchers.get(key);
        UploadLog.logDebug("lottie_reuse_task_net",
            "reuse net request, _listener=" + callback.hashCode() + " url=" + url);
        curFetcher.addCallback(callback);
        return curFetcher;
      } else {
        UploadLog.logDebug("lottie_reuse_task_net",
            "start net request, listener=" + callback.hashCode() + " url=" + url);
        NetWorkFetcher fetcher = new NetWorkFetcher();
        // This must be put in the map before fetch. On bad input, fetch calls onError
        // synchronously, and that removes this entry again.
        fetchers.put(key, fetcher);
        fetcher.fetch(
            Lottie.getHttpEngineInterface(),
            new FetchState(url),
            callback);
        return fetcher;
      }
    }
  }

  /**
   * 从磁盘缓存中读取并解析composition，成功后放入内存缓存
   */
  private static Cancellable loadFromDiskCache(final Context context, final String url,
      final String key,
      @LoadType final int loadType,
      final OnCompositionLoadedListener listener) {
    // DiskCompositionLoader does the parsing; execute(url) starts it and the listener receives the
    // result.
    DiskCompositionLoader loader = new DiskCompositionLoader(context.getResources());
    loader.addListener(new OnDiskCompositionLoadedListener() {
      @Override
      public void onLoaded(LottieResult<LottieComposition> result) {
        if (result.isSuccess()) {
          LottieComposition composition = result.getValue();
          // loadType goes into the memory cache with the composition, so later calls for this key
          // are answered in the first tier.
          CompositionMemoryCache.getInstance().putComposition(key, composition, loadType);
          if (listener != null) {
            listener.onCompositionLoaded(composition);
          }
        } else {
          // A failed parse reports null to the listener, the same signal the network failure path
          // uses.
          if (listener != null) {
            listener.onCompositionLoaded(null);
          }
          UploadLog.logWarn("lottie_url_cache",
              "composition should be parsed from disk cache, but failed_");
        }
      }
    });
    loader.execute(url);
    return loader;
  }

  // ----------------------private start-----------------------------------


  private static void onNetRequestDone(String key, String url, NetWorkFetcher.Callback callback) {
    fetchers.remove(key);
    UploadLog.logDebug("lottie_reuse_task_net",
        "net request callback, listener=" + callback.hashCode() + " url=" + url);
  }
  // ----------------------private end-----------------------------------

  // 空实现的加载回调
  static final class IgnoreLoadedListener implements OnCompositionLoadedListener {
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
    }
  }
}
