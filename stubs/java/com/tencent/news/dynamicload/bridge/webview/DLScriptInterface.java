// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the base of the objects a plug-in web
// page calls from JavaScript; PluginWebView adds it to its page.
package com.tencent.news.dynamicload.bridge.webview;

import android.content.Context;
import android.view.View;

public class DLScriptInterface {

    /** The context of the web view, the page's screen. */
    protected Context mContext;
    protected View mWebView;

    public DLScriptInterface(View webView) {
        mWebView = webView;
        mContext = webView.getContext();
    }
}
