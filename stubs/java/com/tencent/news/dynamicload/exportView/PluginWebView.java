// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's web view for plug-in pages,
// an X5 WebView (here over android.webkit) that takes the plug-in's clients and script interface.
package com.tencent.news.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.news.dynamicload.bridge.webview.DLScriptInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PluginWebView extends WebView {

    /** The name under which the page reaches the script interface. */
    public static final String SCRIPT_INTERFACE_NAME = "DLScriptInterface";

    public PluginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDLScriptInterface(DLScriptInterface scriptInterface) {
        addJavascriptInterface(scriptInterface, SCRIPT_INTERFACE_NAME);
    }

    public void setDLWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    public void setDLWebChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }
}
