/*
 * Loads a composition from disk on a background thread through DiskFetcher and delivers the result
 * to registered listeners on the main thread. Listeners must be added before the task finishes,
 * and any exception from the load is wrapped in a LottieResult instead of propagating.
 */
package com.airbnb.lottie.ext;

import android.content.res.Resources;

import android.os.AsyncTask;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.ext.diskcache.DiskFetcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DiskCompositionLoader extends AsyncTask<String, Void, LottieResult<LottieComposition>>
        implements Cancellable {

    private final Resources resources;
    /**
     * Insertion-ordered set, so listeners are called in the order they were added and a duplicate
     * is ignored.
     */
    private final Set<OnDiskCompositionLoadedListener> listeners = new LinkedHashSet<>(1);

    public DiskCompositionLoader(Resources resources) {
        this.resources = resources;
    }

    public void addListener(OnDiskCompositionLoadedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override protected LottieResult<LottieComposition> doInBackground(String... params) {
        try {
            return DiskFetcher.load(resources, params[0]);
        } catch (Exception e) {
            return new LottieResult<>(e);
        }
    }

    @Override protected void onPostExecute(LottieResult<LottieComposition> result) {
        // Iterates over a copy so a listener may add listeners during its own callback.
        for (OnDiskCompositionLoadedListener listener : new ArrayList<>(listeners)) {
            listener.onLoaded(result);
        }
    }

    @Override public void cancel() {
        cancel(true);
    }
}
