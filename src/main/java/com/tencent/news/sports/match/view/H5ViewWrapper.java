/*
 * Shows a web page as a list row whose height the page reports itself. inflateConvertView wires a
 * SportWebView to a JavaScript bridge whose script interface forwards setSportCellHeight to
 * setHeight, and registers this wrapper as the page load-state listener. fillDataToView and
 * applyTheme both call checkAndLoad, which maps the stored URL to its theme-mode variant and, from
 * the loading state and the web view's current URL, decides whether to load it. While a load is in
 * progress a themed loading image covers the invisible web view; setHeight resizes the row and
 * swaps the web view back in.
 */
package com.tencent.news.sports.match.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.dlplugin.helper.view.webview.js.ExtendWebChromeClient;
import com.tencent.dlplugin.helper.view.webview.js.JavascriptBridge;
import com.tencent.dlplugin.helper.view.webview.js.JavascriptBridgeChromeClient;
import com.tencent.dlplugin.helper.view.webview.js.ScriptInterface;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.webview.DefaultJsTransCoder;
import com.tencent.news.sports.common.widget.webview.SportWebView;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;

public class H5ViewWrapper extends ListViewBaseWrapper implements IH5ViewWrapperJsCallback, WebViewLoadStateListener {

    private static final String TAG = "H5ViewWrapper";

    /**
     * The load state machine: INIT until the first load, LOADING on loadUrl or onPageStarted,
     * LOAD_FINISHED on onPageFinished, and LOAD_FAILED on onPageError.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_FINISHED = 2;
    private static final int STATE_LOAD_FAILED = 3;

    private SportWebView mWebView;

    private FrameLayout mLoadingContainer;

    private ImageView mLoadingIv;

    private int mLoadingState = STATE_INIT;

    private String originUrl;

    public H5ViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int i, int itemViewType, boolean gridMode, boolean singlePicMode, ViewGroup parent) {
        this.convertView = layoutInflater.inflate(R.layout.h5_view_wrapper_layout, parent, false);

        mWebView = (SportWebView) convertView.findViewById(R.id.sport_web_view);
        mLoadingContainer = (FrameLayout) convertView.findViewById(R.id.loading_container);
        mLoadingIv = (ImageView) convertView.findViewById(R.id.loading_iv);

        JavascriptBridgeChromeClient javascriptBridgeChromeClient = new JavascriptBridgeChromeClient(
                new JavascriptBridge(new WebCellScripInterface(mWebView, this), new DefaultJsTransCoder()));
        // The cast requires the web view's context to be an Activity.
        ExtendWebChromeClient extendWebChromeClient = new ExtendWebChromeClient((Activity) mWebView.getContext(), mWebView, javascriptBridgeChromeClient);
        mWebView.setWebChromeClient(extendWebChromeClient);
        mWebView.setWebViewLoadStateListener(this);
        // Both app cache and HTTP cache are off, so every load goes back to the network.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        return this.convertView;
    }

    @Override
    public void applyTheme() {
        Loger.d(TAG,"-->applyTheme()");
        mLoadingContainer.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
        mLoadingIv.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.content_loading));
        if (mWebView != null) {
            mWebView.applyTheme();
        }
        // The theme mode can change the target URL, so a theme switch reloads the page whenever
        // the themed URL no longer matches the loaded one.
        checkAndLoad();
    }

    @Override
    public void fillDataToView(Object parent, Object obj, int position, int itemViewType, boolean gridMode, boolean singlePicMode) {
        // Ignored when the object is not a String or when inflateConvertView has not created the
        // web view yet.
        if (obj instanceof String && null != mWebView) {
            originUrl = (String) obj;
            checkAndLoad();
        }
    }

    private void checkAndLoad() {
        String targetUrl = PThemeService.getInstance().getThemeModeUrl(originUrl);
        if (shouldLoadUrl(targetUrl)) {
            loadUrl(targetUrl);
        }
    }

    private void loadUrl(String targetUrl) {
        Loger.d(TAG,"loadUrl = " + targetUrl);
        if (null != mWebView) {
            // On a first load, with no URL in the web view yet, the row collapses to zero height.
            // setHeight also calls showWebView, which is why showLoadingView has to come after it.
            if (TextUtils.isEmpty(mWebView.getUrl())) {
                setHeight(0);
            }
            showLoadingView();
            // The state is set before loading starts, so a checkAndLoad during the load sees
            // LOADING and skips.
            mLoadingState = STATE_LOADING;
            mWebView.loadUrl(targetUrl);
        }
    }

    /**
     * With the same URL: INIT loads, LOADING skips, LOAD_FINISHED skips unless the web view has
     * zero height, and LOAD_FAILED retries. A different URL always loads, and a missing web view
     * returns false. For example, a page that finished but never reported a height leaves height
     * 0, so the next fill or theme change reloads it.
     */
    private boolean shouldLoadUrl(String targetUrl) {
        boolean shouldLoad = false;
        if (null != mWebView) {
            // The current URL is decoded before comparison so that an encoded form of the same
            // address still counts as equal to the target.
            String currentUrl = StringUtil.decodeUrl(mWebView.getUrl());
            if (TextUtils.equals(currentUrl, targetUrl)) {
                if (STATE_INIT != mLoadingState) {
                    if (mLoadingState == STATE_LOADING) {
                        shouldLoad = false;
                    } else if (mLoadingState == STATE_LOAD_FINISHED) {
                        if (mWebView.getHeight() > 0) {
                            shouldLoad = false;
                        } else {
                            shouldLoad = true;
                        }
                    } else if (mLoadingState == STATE_LOAD_FAILED) {
                        shouldLoad = true;
                    }
                } else {
                    shouldLoad = true;
                }
            } else {
                shouldLoad = true;
            }

        }
        return shouldLoad;
    }

    @Override
    public void setHeight(int height) {
        Loger.d(TAG,"setHeight = " + height);
        // The row height comes from the page through the bridge; showing the web view here ends
        // the loading state on screen.
        ViewUtils.setViewHeight(convertView,height);
        showWebView();
    }

    private class WebCellScripInterface extends ScriptInterface {

        private IH5ViewWrapperJsCallback mCallback;

        WebCellScripInterface(WebView webView, IH5ViewWrapperJsCallback callback) {
            this.setWebview(webView);
            mCallback = callback;
        }

        /**
         * Annotated so page script can call it by name through the bridge; the height goes to the
         * wrapper unchanged.
         */
        @JavascriptInterface
        public void setSportCellHeight(int height) {
            if (null != mCallback) {
                mCallback.setHeight(height);
            }
        }
    }

    @Override
    public void onPageStarted(String url) {
        Loger.d(TAG,"-->onPageStarted(String url=" + url + ")");
        mLoadingState = STATE_LOADING;
    }

    @Override
    public void onPageFinished(String url) {
        Loger.d(TAG,"-->onPageFinished(String url=" + url + ")");
        mLoadingState = STATE_LOAD_FINISHED;
        if (null != mWebView) {
            // The web view switches to a hardware layer only after its page has finished.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onPageError(View view, String url) {
        // Marking the failure lets the next checkAndLoad retry the same URL.
        mLoadingState = STATE_LOAD_FAILED;
    }

    private void showLoadingView() {
        Loger.d(TAG,"-->showLoadingView()");
        if (null != mLoadingContainer) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
        if (null != mWebView) {
            mWebView.setVisibility(View.INVISIBLE);
        }

    }

    private void showWebView() {
        Loger.d(TAG,"-->showWebView()");
        if (null != mLoadingContainer) {
            mLoadingContainer.setVisibility(View.GONE);
        }
        if (null != mWebView) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }
}
