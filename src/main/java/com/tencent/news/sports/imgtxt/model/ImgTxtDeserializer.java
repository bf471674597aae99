/*
 * Turns a JSON payload holding a "detail" object and a "match" object into a map of live items
 * keyed by their JSON key, and keeps the parsed match info for a later getMatchDetail call.
 * deserialize re-reads the element as org.json text, converts each object under "detail" with a
 * plain Gson, stamps the key onto the item as its id, and parses "match" into the matchDetail
 * field. That field is overwritten only by a parse that reaches a "match" object, so
 * getMatchDetail reflects the latest such parse.
 */
package com.tencent.news.sports.imgtxt.model;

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

class ImgTxtDeserializer implements JsonDeserializer {

    /**
     * A new Gson has nothing registered on it, so the nested fromJson calls below don't come back
     * into deserialize.
     */
    private Gson gson;

    private MatchDetailInfo matchDetail;

    ImgTxtDeserializer() {
        gson = new Gson();
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String jsonStr = "";
        // Stays null when "detail" is missing or holds no object values, so callers get null
        // rather than an empty map.
        Map<String, ImgTxtLiveItem> result = null;

        if(json != null) {
            jsonStr = json.toString();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject matchJson = jsonObj.optJSONObject("match");
            JSONObject detailJson = jsonObj.optJSONObject("detail");

            if(detailJson != null) {
                String key = null;
                Iterator<String> iter = detailJson.keys();
                while (iter.hasNext()) {
                    key = iter.next();
                    JSONObject obj = detailJson.optJSONObject(key);

                    // Values under "detail" that are not objects are skipped.
                    if (obj != null) {
                        ImgTxtLiveItem item = gson.fromJson(obj.toString(), ImgTxtLiveItem.class);
                        item.setId(key);
                        if(result == null) {
                            result = new HashMap<>();
                        }
                        result.put(key, item);
                    }
                }
            }
            if(matchJson != null) {
                matchDetail = gson.fromJson(matchJson.toString(), MatchDetailInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Loger.e("ImgTxtDeserializer", "e = " + e.toString());
        }
        return result;
    }

    MatchDetailInfo getMatchDetail() {
        return matchDetail;
    }
}
