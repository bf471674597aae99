/*
 * Attaches each loading web view to the bridge, then keeps the default web view client behaviour.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that attaches the loading web view to the bridge's ScriptInterface, so that
 * native code can call the page from the first load on.
 */
public class JsBridgeWebViewClient extends WebViewClient {
    private final JavascriptBridge bridge;

    public JsBridgeWebViewClient(JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs on every page start, so when one client serves several web views the
        // ScriptInterface follows whichever began loading last.
        bridge.attach(view);
        super.onPageStarted(view, url, favicon);
    }
}
