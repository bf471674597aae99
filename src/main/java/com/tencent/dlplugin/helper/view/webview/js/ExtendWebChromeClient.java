/*
 * Wraps another chrome client: five callbacks pass straight to it, every other callback keeps the
 * platform's WebChromeClient default, and the custom-view pair is handled here. onShowCustomView
 * adds the page's view to the Activity's decor view at full size and hides the web view, and
 * onHideCustomView undoes both. customView and customViewCallback carry that one view from the
 * first call to the second.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Puts a chrome client on a web view of an Activity: the client's calls are forwarded to it, and
 * a page's full-screen view (e.g. a video) is shown over the whole Activity.
 */
public class ExtendWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final WebView webView;
    private final WebChromeClient client;
    /**
     * Non-null exactly while a custom view is on screen; both custom-view methods test it, so at
     * most one is shown at a time.
     */
    private View customView;
    private CustomViewCallback customViewCallback;

    public ExtendWebChromeClient(Activity activity, WebView webView, WebChromeClient client) {
        this.activity = activity;
        this.webView = webView;
        this.client = client;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return client.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        client.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        client.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return client.onShowFileChooser(view, filePathCallback, params);
    }

    /**
     * The file chooser of web views before Android 5.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        client.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second custom view while one is up is refused at once by telling its own callback it
        // is hidden, so the first view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE, so the web view keeps its layout space behind the
        // full-screen view.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // With no custom view shown there is nothing to remove, and the stored callback is not
        // called again.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        // The callback is told last, after the view has left the screen; the field keeps its old
        // value until the next show replaces it.
        customViewCallback.onCustomViewHidden();
    }
}
