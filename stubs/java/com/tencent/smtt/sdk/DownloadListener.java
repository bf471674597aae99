// Stand-in for the X5 web view SDK (com.tencent.smtt), not served: told when a page starts a download, as android.webkit.DownloadListener.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
