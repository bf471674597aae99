/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each method forwards to the
 * SportWebBrowserActivity held in the inherited mContext, covering the gesture-quit flag and the
 * page title.
 */
package com.tencent.news.sports.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.news.dynamicload.bridge.webview.DLScriptInterface;

public class WebBrowserActivityInterface extends DLScriptInterface {
    /**
     * 提供给JS脚本调用的接口
     */

    final SportWebBrowserActivity activity;

    public WebBrowserActivityInterface(SportWebBrowserActivity _activity, WebView webView) {
        super(webView);
        activity = _activity;
    }

    /**
     * 是否禁止滑动退出
     */
    @JavascriptInterface
    public void setGestureQuit(boolean disable_gesture_quit) {
        ((SportWebBrowserActivity) mContext).setGestureQuit(disable_gesture_quit);
    }

    @JavascriptInterface
    public boolean getGestureQuit() {
        return ((SportWebBrowserActivity) mContext).getGestureQuit();
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Because of the instanceof check, a title sent while mContext is some other context is
        // dropped without effect.
        if (mContext instanceof SportWebBrowserActivity) {
            ((SportWebBrowserActivity) mContext).changeTitle(title);
        }
    }

    
}
