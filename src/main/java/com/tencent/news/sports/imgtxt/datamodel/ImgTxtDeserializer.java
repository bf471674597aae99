/*
 * Gson deserializer for the detail response. It turns the "detail" object into a map from key to
 * ImgTxtLiveItem. As a side effect, it parses the "match" object into a MatchDetailInfo kept on
 * this instance, which callers read through getMatchDetailInfo after deserializing. That field
 * holds the last match that was parsed and is not cleared when a later response lacks one.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ImgTxtDeserializer implements JsonDeserializer<Map<String, ImgTxtLiveItem>> {

    private Gson gson;
    private MatchDetailInfo matchDetailInfo;

    public ImgTxtDeserializer() {
        gson = new Gson();
    }

    @Override
    public Map<String, ImgTxtLiveItem> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String data = (json == null ? "" : json.toString());
        // Stays null unless at least one entry in detail is a JSON object, so a missing or empty
        // detail gives null rather than an empty map.
        Map<String, ImgTxtLiveItem> localMap = null;

        try {
            // parse them separately
            JSONObject jsonSource = new JSONObject(data);
            JSONObject matchSource = jsonSource.optJSONObject("match");
            JSONObject detailSource = jsonSource.optJSONObject("detail");

            // parse the detail
            if (detailSource != null) {
                Iterator<String> iterator = detailSource.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Entries whose value is not an object are skipped.
                    JSONObject jsonObject = detailSource.optJSONObject(key);
                    if (jsonObject != null) {
                        ImgTxtLiveItem item = gson.fromJson(jsonObject.toString(), ImgTxtLiveItem.class);
                        // The map key overwrites any id in the JSON body, so each item's id equals
                        // its key.
                        item.setId(key);
                        if (localMap == null) {
                            localMap = new HashMap<>();
                        }
                        localMap.put(key, item);
                    }
                }
            }

            // parse the match
            if (matchSource != null) {
                matchDetailInfo = gson.fromJson(matchSource.toString(), MatchDetailInfo.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Loger.e("ImgTxtDeserializer", "e = " + e.toString());
        }

        return localMap;
    }

    public MatchDetailInfo getMatchDetailInfo() {
        return matchDetailInfo;
    }
}
