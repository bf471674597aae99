/*
 * Converts call arguments both ways between an Android Bundle and a HashMap, copying each key and
 * value one by one and never sharing the source container.
 */
package com.tencent.news.sports.common.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins the older controllers, built with a Bundle of arguments, to {@link SportsViewController},
 * which takes its arguments as a HashMap.
 */
public final class BundleMaps {

    /**
     * Only static helpers, so no instance is made.
     */
    private BundleMaps() {
    }

    /**
     * A null bundle gives an empty, non-null map, so callers can read it without a null check.
     */
    public static HashMap<String, Object> toMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    /** Values keep their type, so the typed Bundle getters read them back. */
    public static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                // Parcelable is tested first, so a value that is both Parcelable and Serializable
                // is stored as a Parcelable.
                if (e.getValue() instanceof Parcelable) {
                    bundle.putParcelable(e.getKey(), (Parcelable) e.getValue());
                } else if (e.getValue() == null || e.getValue() instanceof Serializable) {
                    // A null value is kept as a null entry under its key; a value that is neither
                    // Parcelable nor Serializable is left out of the bundle.
                    bundle.putSerializable(e.getKey(), (Serializable) e.getValue());
                }
            }
        }
        return bundle;
    }
}
