/*
 * Handles download requests from a SportWebView by passing the URL to another app, unless the
 * DLOemConfig check forbids that link.
 */
package com.tencent.news.sports.utils.widget.webview;

import android.content.Intent;
import android.net.Uri;

import com.tencent.news.dynamicload.bridge.DLOemConfig;
import com.tencent.smtt.sdk.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final SportWebView webView;

    WebDownloadListener(SportWebView webview) {
        webView = webview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        if (!DLOemConfig.isForbidOpenApkLink(webView.getContext(), url)) {
            Uri uri = Uri.parse(url);
            // ACTION_VIEW lets the system choose an app for the URL; user agent, disposition, MIME
            // type and length go unused.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            webView.getContext().startActivity(intent);
        }
    }
}
