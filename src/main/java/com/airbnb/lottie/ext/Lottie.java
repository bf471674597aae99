/*
 * Holds the library-wide config and network hook set once by init, and derives settings from them
 * for the rest of the package. init uses double-checked locking on a volatile flag, so only the
 * first call takes effect and later calls with other arguments are ignored.
 * getHttpEngineInterface, getDiskCacheSize, getMemoryCacheSize and isNightTheme dereference the
 * stored objects without a null check and need init to have run, while getContext, isDebug and
 * reportBossEvent fall back quietly before it.
 */
package com.airbnb.lottie.ext;

import android.content.Context;

import com.airbnb.lottie.ext.diskcache.DiskFetcher;
import com.airbnb.lottie.ext.diskcache.Util;
import com.airbnb.lottie.ext.network.INetWork;

import java.util.Properties;

public class Lottie {

    public interface LottieInterface {

        INetWork.HttpEngineInterface obtainHttpInterface();

    }

    public interface HttpEngineInterface {

    }

    public interface IConfig {

        Context getApplication();

        boolean isDebugable();

        int getCurrentTheme();

        String getCacheRootPath();

        int getMemoryLruCacheSize();

        int getDiskLruCacheSize();

        boolean isNetAvailable();

        void onReportBossEvent(String tag, Properties properties);

        void uploadLog(int priority, String tag, String message, Throwable t);
    }

    public interface HttpResponseCallback {

    }

    private Lottie() {

    }

    private static volatile boolean initialized;

    private static IConfig config;

    private static LottieInterface lottieInterface;

    public static Context getContext() {
        return config != null ? config.getApplication() : null;
    }

    public static IConfig getConfig() {
        return config;
    }

    public static INetWork.HttpEngineInterface getHttpEngineInterface() {
        return lottieInterface.obtainHttpInterface();
    }

    public static int getDiskCacheSize() {
        // Floors the size at 1 MiB: a configured 500000 becomes 1048576. The log shows whole
        // megabytes by integer division, so 5500000 prints as 5M.
        int cacheSize = Math.max(getConfig().getDiskLruCacheSize(), 1024 * 1024);
        UploadLog.logDebug(TAG.LOTTIE_CONFIG, " disk lru cache size =" + cacheSize / (1024 * 1024) + "M");
        return cacheSize;
    }

    public static int getMemoryCacheSize() {
        int size = Math.max(getConfig().getMemoryLruCacheSize(), 1);
        UploadLog.logDebug(TAG.LOTTIE_CONFIG, " memory lru cache size =" + size);
        return size;
    }

    public static void init(Context context, IConfig config, LottieInterface lottieInterface) {
        if (!initialized) {
            synchronized (Lottie.class) {
                if (!initialized) {
                    // The flag is written last, so a thread that reads initialized as true also
                    // sees these fields and the config already handed to UploadLog and the disk
                    // cache.
                    Lottie.config = config;
                    Lottie.lottieInterface = lottieInterface;
                    UploadLog.setConfig(config);

                    Util.setCacheRootPath(config.getCacheRootPath());
                    DiskFetcher.init();
                    initialized = true;
                }
            }
        }
    }

    public static boolean isDebug() {
        return config != null ? config.isDebugable() : false;
    }

    public static boolean isNightTheme() {
        // True only when the configured theme value equals 1.
        return getConfig().getCurrentTheme() == 1;
    }

    public static void reportBossEvent(String tag, Properties property) {
        if (config != null) {
            config.onReportBossEvent(tag, property);
        }
    }

}
