/*
 * Handles "js_methodReady": the parameter text must be a JSON object, and its "methodName" value
 * is passed to the listener.
 */
package com.tencent.news.sports.common.widget.webview.old_jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5调用methodReady时，将参数中的methodName通知给native
 */
public class JsMethodReadyBridge extends AbsJsBridge {
    private static final String JS_METHOD_READY = "methodReady";

    private MethodReadyListener mListener = null;

    public JsMethodReadyBridge(MethodReadyListener listener) {
        mListener = listener;
    }

    @Override
    public boolean match(BridgeMsg msg) {
        return msg != null && isMethod(msg.methodName, JS_METHOD_READY);
    }

    @Override
    public boolean onAction(BridgeMsg msg) {
        boolean result = false;
        try {
            // 这里解析数据并调起相关的方法
            if (mListener != null && msg != null && !TextUtils.isEmpty(msg.paramStr)) {
                // Malformed JSON throws here; the exception is printed and false is returned.
                JSONObject jsonObj = new JSONObject(msg.paramStr);
                // A missing key still reports success and passes an empty string.
                mListener.onMethodReady(jsonObj.optString("methodName"));
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface MethodReadyListener {
        void onMethodReady(String methodName);
    }
}
