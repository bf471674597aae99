/*
 * Routes prompt dialogs through a JavascriptBridge; every other chrome callback keeps the platform
 * default.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A chrome client that answers the page's bridge prompts through its JavascriptBridge.
 */
public class JavascriptBridgeChromeClient extends WebChromeClient {
    private final JavascriptBridge bridge;

    public JavascriptBridgeChromeClient(JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only prompts the bridge declines reach the default handling, which shows the usual
        // dialog.
        return bridge.onJsPrompt(view, message, result) || super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
