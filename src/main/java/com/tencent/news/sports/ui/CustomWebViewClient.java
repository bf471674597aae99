/*
 * Follows navigation in the sports browser's WebView and updates the activity's UI around it.
 * onPageStarted hides the share button and records the current URL, and shouldOverrideUrlLoading
 * passes that URL to DLJsapiUtil before deciding who loads a link. onPageFinished reveals the page
 * and lets its network images load. Errors on http URLs switch to a bundled error page, which
 * onPageStarted skips so mCurrUrl still names the failed page.
 */
package com.tencent.news.sports.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.news.dynamicload.bridge.webview.DLJsapiUtil;
import com.tencent.news.sports.copy.SportsLogUtil;

class CustomWebViewClient extends WebViewClient {
    /**
     * 体育浏览器自定义的 WebViewClient
     */

    final SportWebBrowserActivity activity;

    CustomWebViewClient(SportWebBrowserActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.udpateShareButtonVisibility(false);
        // 刷新时也会调用onPageStarted，如果是跳转失败页，就不处理
        if (!url.equals("file:///android_asset/error.html")) {
            activity.mCurrUrl = url;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean lIsSolved = true;
        SportsLogUtil.log(activity.TAG, "enter shouldOverrideUrlLoading: " + url);
        // An intercepted URL is reported as handled. Otherwise hit-test type 0 (unknown, as with a
        // redirect) means no element was tapped, so the URL is added to mUrls_302 and returning
        // false lets WebView load it. A tapped link is loaded explicitly and reported as handled.
        if (!DLJsapiUtil.intercept(url, activity.mCurrUrl)) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null || hitTestResult.getType() == 0) {
                // 不是用户点击触发的跳转（如重定向），记录下来并交给WebView自己处理
                activity.mUrls_302.add(url);
                lIsSolved = false;
            } else {
                view.loadUrl(url);
            }
        }

        return lIsSolved;
    }

    // 加载完成后显示页面并加载图片
    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        if (activity.mWebView != null) {
            activity.mWebView.setVisibility(View.VISIBLE);
            // Network images may have been blocked during loading; clearing the block here fetches
            // them after the page is done.
            activity.mWebView.getSettings().setBlockNetworkImage(false);
        }
        activity.web_browser_mask_view.setVisibility(View.VISIBLE);
        activity.mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String des, String failingUrl) {
        super.onReceivedError(view, errorCode, des, failingUrl);
        if (activity.mWebView != null) {
            // Only URLs starting with http are replaced, so a failure of the local error page
            // itself does not reload it again.
            if (failingUrl != null && failingUrl.startsWith("http")) {
                activity.mWebView.loadUrl("file:///android_asset/error.html");
            }
        }
    }
}
