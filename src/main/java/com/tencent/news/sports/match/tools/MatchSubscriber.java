/*
 * Builds POST requests that subscribe to or unsubscribe from a live match. Each request uses the
 * URL from BaseUrl.getBaseUrl(0) followed by a method name, and carries the article id and cover
 * id as parameters; the TnRequest goes back to the caller.
 */
package com.tencent.news.sports.match.tools;

import com.tencent.dlplugin.helper.network.request.TnRequest;
import com.tencent.news.sports.worldcup.BaseUrl;

import java.util.HashMap;

public class MatchSubscriber {
    public static final String METHOD_ORDER_ROSE = "orderRose";
    public static final String METHOD_DISORDER_ROSE = "disorderRose";

    public static TnRequest requestSubLive(String articleId, String coverId) {
        // The method name is appended directly, so the base URL must already end with the
        // separator the server expects.
        String url = BaseUrl.getBaseUrl(0) + METHOD_ORDER_ROSE;
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // The cover id is sent under the key "chlid" in both requests.
        params.put("chlid", coverId);
        return TnRequest.post(url).addParams(params);
    }

    public static TnRequest unRequestSubLive(String articleId, String coverId) {
        String url = BaseUrl.getBaseUrl(0) + METHOD_DISORDER_ROSE;
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("chlid", coverId);
        return TnRequest.post(url).addParams(params);
    }
}
