/*
 * Handles "js_close" by asking a listener to quit the screen; whether the call counts as handled
 * is the listener's own answer.
 */
package com.tencent.news.sports.common.widget.webview.old_jsbridge;

/**
 * H5调用close退出整个WebView页面
 */
public class JsCloseBridge extends AbsJsBridge {
    private static final String JS_CLOSE = "close";

    private CloseListener mListener = null;

    public JsCloseBridge(CloseListener listener) {
        mListener = listener;
    }

    @Override
    public boolean match(BridgeMsg msg) {
        return msg != null && isMethod(msg.methodName, JS_CLOSE);
    }

    @Override
    public boolean onAction(BridgeMsg msg) {
        // False with no listener or after onDestroy; the parameters are not read.
        return mListener != null && mListener.onQuitActivity();
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface CloseListener {
        boolean onQuitActivity();
    }
}
