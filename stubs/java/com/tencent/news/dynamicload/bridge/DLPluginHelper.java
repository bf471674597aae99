// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's helper for threads, timers,
// HTTP, read marks, permissions and sharing. Threads, timers and HTTP do the real work here; the share sheet is
// the host's own screen and is handed to the host's router (DLRequestManager).
package com.tencent.news.dynamicload.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.permission.DLPermission;
import com.tencent.news.dynamicload.bridge.permission.DLPermissionCallback;
import com.tencent.news.dynamicload.request.DLRequestManager;
import com.tencent.news.model.pojo.Item;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DLPluginHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Map<String, Runnable> TIMERS = new ConcurrentHashMap<>();
    private static final AtomicInteger TIMER_IDS = new AtomicInteger();
    private static final Set<String> READ_NEWS = Collections.synchronizedSet(new HashSet<String>());

    public static void startHttpDataRequset(DLHttpDataRequest request, DLHttpDataResponse response) {
        request.start(response);
    }

    public static void startRunnableRequestInPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Runs task after delay, then every period ms (once if period is 0 or less), on the main thread, or on the
     * pool when inPool is true. Returns the id that cancelTimerTask takes.
     */
    public static String addTimerTask(final Runnable task, long delay, final long period, final boolean inPool) {
        final String id = "dl_timer_" + TIMER_IDS.incrementAndGet();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (TIMERS.get(id) != this) {
                    return;
                }
                if (inPool) {
                    POOL.execute(task);
                } else {
                    task.run();
                }
                if (period > 0) {
                    MAIN.postDelayed(this, period);
                } else {
                    TIMERS.remove(id);
                }
            }
        };
        TIMERS.put(id, tick);
        MAIN.postDelayed(tick, Math.max(0, delay));
        return id;
    }

    public static void cancelTimerTask(String id) {
        Runnable tick = id == null ? null : TIMERS.remove(id);
        if (tick != null) {
            MAIN.removeCallbacks(tick);
        }
    }

    public static boolean isNewsHadRead(String newsId) {
        return newsId != null && READ_NEWS.contains(newsId);
    }

    public static void saveNewsHadRead(String newsId) {
        if (newsId != null) {
            READ_NEWS.add(newsId);
        }
    }

    /** Answers whether the activity holds the feature's permission; without it the callback hears a denial. */
    public static boolean checkPermission(Activity activity, int feature, DLPermissionCallback callback) {
        String permission = feature == DLPermission.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO
                ? Manifest.permission.CAMERA : null;
        if (permission == null
                || activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (callback != null) {
            callback.onPermissionDenied(feature);
        }
        return false;
    }

    /** The host's share sheet; handed to the host's router. */
    public static void share(Activity activity, Item item, String channel, String from, String extra, View anchor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        bundle.putString("channel_id", channel);
        DLRequestManager.getInstance().pluginInvoke(activity, "com.tencent.news.main", "share", bundle);
    }

    public static boolean isTextMode() {
        return false;
    }

    public static boolean isDebugMode() {
        return false;
    }

    /** The host's server: the release one. */
    public static String getServerType() {
        return "release";
    }

    /** The running Application, for the host's helpers that take no Context. */
    static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
