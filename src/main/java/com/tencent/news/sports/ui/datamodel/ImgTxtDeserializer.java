/*
 * Custom Gson deserializer for live image-and-text data. It reads the payload's "detail" object
 * into a map from entry key to ImgTxtLiveItem. As a side effect it parses "match" into a field
 * that callers read through getMatchDetailInfo after deserialization finishes.
 */
package com.tencent.news.sports.ui.datamodel;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveItem;
import com.tencent.news.sports.utils.SportsLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class ImgTxtDeserializer implements JsonDeserializer {
    private Gson gson = new Gson();
    /**
     * Kept between calls, so a payload without "match" leaves the previous value in place.
     */
    private MatchDetailInfo matchDetailInfo;

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Stays null when "detail" is absent or has no object entries, so callers get null rather
        // than an empty map.
        Map<String, ImgTxtLiveItem> map = null;
        String strJson = json == null ? "" : json.toString();
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            JSONObject jsonObject2 = jsonObject.optJSONObject("match");
            JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
            if (jsonObject1 != null) {
                for (Iterator<String> iter = jsonObject1.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    JSONObject itemObject = jsonObject1.optJSONObject(key);
                    if (itemObject == null) continue;
                    ImgTxtLiveItem item = gson.fromJson(itemObject.toString(), ImgTxtLiveItem.class);
                    // Each item gets its map key as its id.
                    item.setId(key);
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put(key, item);
                }
            }
            if (jsonObject2 != null) {
                matchDetailInfo = gson.fromJson(jsonObject2.toString(), MatchDetailInfo.class);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed; the map built up to that point, possibly
            // partial or null, is still returned.
            e.printStackTrace();
            SportsLogger.error("ImgTxtDeserializer", "e = " + e.toString());
        }
        return map;
    }

    MatchDetailInfo getMatchDetailInfo() {
        return matchDetailInfo;
    }
}
