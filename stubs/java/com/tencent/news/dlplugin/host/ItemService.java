/*
 * Stand-in for the news app's item store (IBaseItemService, IModelItemService): items are JSON
 * objects held by int token with a reference count; fields are read and written by key.
 */
package com.tencent.news.dlplugin.host;

import android.os.Parcelable;

import com.tencent.dlplugin.helper.model.Item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ItemService extends HostService {
    private final Map<Integer, JSONObject> items = new HashMap<>();
    private final Map<Integer, Integer> refs = new HashMap<>();
    private int nextToken = 1;

    private synchronized int add(JSONObject json) {
        int token = nextToken++;
        items.put(token, json);
        refs.put(token, 1);
        return token;
    }

    public int newInstance() {
        return add(new JSONObject());
    }

    /**
     * 0 (no item) when json is no JSON object.
     */
    public int fromJson(String json) {
        try {
            return add(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The token of an item passed in a parcel, with one more reference.
     */
    public int getItemToken(Parcelable parcelable) {
        if (parcelable instanceof Item) {
            int token = ((Item) parcelable).getToken();
            copyRef(token);
            return token;
        }
        return 0;
    }

    public synchronized void copyRef(int token) {
        Integer n = refs.get(token);
        if (n != null) {
            refs.put(token, n + 1);
        }
    }

    public synchronized void release(int token) {
        Integer n = refs.get(token);
        if (n == null) {
            return;
        }
        if (n <= 1) {
            refs.remove(token);
            items.remove(token);
        } else {
            refs.put(token, n - 1);
        }
    }

    /**
     * A String, or a String[] for a JSON array; defaultValue when the item has no such field.
     */
    public synchronized Object getField(int token, String key, Object defaultValue) {
        JSONObject json = items.get(token);
        Object value = json == null ? null : json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            String[] out = new String[array.length()];
            for (int i = 0; i < out.length; i++) {
                out[i] = array.optString(i);
            }
            return out;
        }
        return String.valueOf(value);
    }

    public synchronized void setField(int token, String key, Object value) {
        JSONObject json = items.get(token);
        if (json == null) {
            return;
        }
        try {
            if (value instanceof String[]) {
                JSONArray array = new JSONArray();
                for (String s : (String[]) value) {
                    array.put(s);
                }
                json.put(key, array);
            } else {
                json.put(key, value);
            }
        } catch (JSONException e) {
            // a key is never null here
        }
    }

    public synchronized String getJson(int token) {
        JSONObject json = items.get(token);
        return json == null ? null : json.toString();
    }
}
