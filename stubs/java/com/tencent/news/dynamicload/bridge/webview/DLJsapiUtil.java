// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's handling of its own JS API
// links in web pages. The host's JS API is not here, so no link is taken: the web view loads each itself.
package com.tencent.news.dynamicload.bridge.webview;

public class DLJsapiUtil {

    public static boolean intercept(String url, String lastUrl) {
        return false;
    }
}
