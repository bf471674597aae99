/*
 * Handles "js_share": it reads the title, subtitle, icon url and content url from the JSON
 * parameter text and passes them to a share listener.
 */
package com.tencent.news.sports.common.widget.webview.old_jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享信息由js传递过来
 */
public class JsShareBridge extends AbsJsBridge {
    private static final String JS_SHARE = "share";

    private ShareListener mListener = null;

    public JsShareBridge(ShareListener listener) {
        mListener = listener;
    }

    @Override
    public boolean match(BridgeMsg msg) {
        return msg != null && isMethod(msg.methodName, JS_SHARE);
    }

    @Override
    public boolean onAction(BridgeMsg msg) {
        boolean result = false;
        try {
            // 这里解析数据并调起相关的方法
            if (mListener != null && msg != null && !TextUtils.isEmpty(msg.paramStr)) {
                JSONObject jsonObj = new JSONObject(msg.paramStr);
                String contentUrl = jsonObj.optString("contentUrl");
                // The content url is the one required field; without it nothing is shared and
                // false is returned, while a missing title, subtitle or icon arrives as an empty
                // string.
                if (!TextUtils.isEmpty(contentUrl)) {
                    mListener.onShare(jsonObj.optString("title"), jsonObj.optString("subTitle"),
                            jsonObj.optString("iconUrl"), jsonObj.optString("contentUrl"));
                    result = true;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON lands here and the call reports false.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface ShareListener {
        void onShare(String tile, String subTitle, String iconUrl, String contentUrl);
    }
}
