/*
 * Wraps another web view client: four callbacks pass straight to it, and URL loading adds a second
 * step. A URL the wrapped client does not take either stays in the web view or, for any other
 * scheme, becomes a view intent started from the Activity.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Puts a web view client on a web view of an Activity: the client's calls are forwarded to it, and
 * a link the client leaves alone that is no web page (tel:, mailto:, an app's scheme) is opened by
 * the app that handles it.
 */
public class ExtendWebviewClient extends WebViewClient {
    private final Activity activity;
    private final WebViewClient client;

    public ExtendWebviewClient(Activity activity, WebView webView, WebViewClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The wrapped client decides first; when it takes the URL, nothing else happens.
        if (client.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // A null URL, or one starting with any of these prefixes, loads in the web view. The test
        // is case-sensitive, and https passes because it starts with http.
        if (url == null || url.startsWith("http") || url.startsWith("file") || url.startsWith("about")
                || url.startsWith("javascript")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app for it: the link does nothing
        }
        // True even when no app handled the intent, so the web view never tries to load such a
        // scheme itself; tel:123 starts a view intent and is consumed either way.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(view, errorCode, description, failingUrl);
    }
}
