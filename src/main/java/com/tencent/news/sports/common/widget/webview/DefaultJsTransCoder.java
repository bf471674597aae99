/*
 * Converts values to JSON text with one shared Gson instance: the varargs form joins each
 * argument's JSON with commas, and the map form serializes the whole map as one JSON object.
 */
package com.tencent.news.sports.common.widget.webview;

import com.google.gson.Gson;
import com.tencent.dlplugin.helper.view.webview.js.JsTransCoder;

import java.util.Map;

public class DefaultJsTransCoder implements JsTransCoder {

    private Gson gson = new Gson();

    @Override
    public String encode(Object... params) {
        StringBuilder sb = new StringBuilder();
        int len = params.length;
        int index = 0;
        for (Object param : params) {
            sb.append(gson.toJson(param));
            // A comma goes only between items, so the arguments 1, "a" and true give 1,"a",true;
            // passing no arguments returns an empty string.
            if (index < len - 1) {
                sb.append(",");
            }

            index++;
        }
        return sb.toString();
    }

    @Override
    public String encode(Map<String, Object> param) {
        return gson.toJson(param);
    }
}
