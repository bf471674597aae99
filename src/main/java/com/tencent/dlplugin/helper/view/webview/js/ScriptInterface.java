/*
 * Holds the web view the bridge last attached and calls page functions on it through javascript:
 * URLs. Every public @JavascriptInterface method here or in a subclass can be called by the page,
 * because the bridge looks methods up on the runtime class.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The native side a page talks to through a JavascriptBridge: its @JavascriptInterface methods
 * are what the page may call, and callBack calls back into the page.
 */
public class ScriptInterface {
    private WebView webView;

    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    /**
     * Calls the page's function functionName with jsonData as its argument; nothing happens
     * before a web view is attached.
     */
    public void callBack(String functionName, String jsonData) {
        // Read once into a local, so the posted task uses the same view even if setWebview changes
        // the field meanwhile.
        final WebView view = webView;
        if (view == null) {
            return;
        }
        // jsonData is inserted as source, not quoted: callBack("f", "{\"a\":1}") yields
        // javascript:f({"a":1}), and null yields javascript:f().
        final String script = "javascript:" + functionName + "(" + (jsonData == null ? "" : jsonData) + ")";
        // Posted to the view's thread, because loadUrl must run there and callers may be on any
        // thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(script);
            }
        });
    }

    /**
     * Whether the page turned off the swipe-to-close gesture.
     */
    @JavascriptInterface
    public boolean getGestureQuit() {
        // Always false here, and setGestureQuit below stores nothing.
        return false;
    }

    @JavascriptInterface
    public void setGestureQuit(boolean enable) {
    }
}
