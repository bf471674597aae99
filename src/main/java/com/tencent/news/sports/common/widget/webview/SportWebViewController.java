/*
 * Hosts a SportWebView in a sports view controller with a loading/error state view. initData reads
 * the URL, title and flag from the property map. initViews then wires this controller as load
 * listener and script-interface host, shows the loading view and loads the theme-adjusted URL 300
 * ms later. Page callbacks switch between the content and error views, a click on the error view
 * retries the load, a theme change reloads the page, and onShow and onHide resume and pause the
 * web view.
 */
package com.tencent.news.sports.common.widget.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.webview.jsbridge.IScriptInterface;
import com.tencent.news.sports.common.widget.webview.jsbridge.SportsScriptInterface;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;

import java.util.HashMap;

public class SportWebViewController extends SportsViewController implements WebViewLoadStateListener, IScriptInterface {

    private static final String TAG = "SportWebViewController";
    /**
     * Key read in initData. When its value is Boolean.FALSE, the web view is no longer hidden
     * while loading or on errors.
     */
    private static final String KEY_DISABLE_LIFE_CIRCLE_CALLBACK = "disable_life_circle";

    private View mContentArea;
    protected String mUrl;
    protected String mTitle;
    private LoadingStateViewEx mLoadingStateView;
    private SportWebView mWebView;


    /**
     * When true, showLoadingView and showErrorView hide the web view; showContentView always shows
     * it again.
     */
    private boolean enableLifeCycleCallback = true;

    @Override
    public void setTitle(final String title) {
        updateMatchBar(title);
    }

    @Override
    public void disableSlide(boolean disable) {

    }

    @Override
    public boolean isSlideDisabled() {
        return false;
    }

    @Override
    public void enableShare(H5SharePO obj) {

    }

    @Override
    public void triggerShare() {

    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    public void applyTheme() {
        Loger.d(TAG, "-->applyTheme()--");
        super.applyTheme();
        // mContentArea is not null-checked, so initViews must have run before a theme change
        // arrives.
        mContentArea.setBackgroundColor(getContext().getResources().getColor(
                ThemeUtils.getThemeResourceID(getContext(), R.color.white_bg)));
        if (mLoadingStateView != null) {
            mLoadingStateView.applyTheme();
        }
        if (mWebView != null) {
            // A theme change reloads the page with the theme-adjusted URL behind the loading view,
            // and the page callbacks then pick content or error.
            showLoadingView();
            mWebView.applyTheme();
            mWebView.loadUrl(PThemeService.getInstance().getThemeModeUrl(mUrl));
            PThemeService.getInstance().getThemeModeUrl(mUrl);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private void goBackOrFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            removeSelf();
        }
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

        // Rechecks the network, so a finish while offline still ends on the error view.
        if (SystemUtil.isNetworkAvailable()) {
            showContentView();
        } else {
            showErrorView();
        }
    }

    @Override
    public void onPageError(View view, String url) {
        showErrorView();
    }

    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCycleCallback = enable;
    }

    @Override
    protected void initData(HashMap<String, Object> properties) {
        super.initData(properties);
        // String.valueOf turns a missing key into the text "null"; only a null map gives "".
        mUrl = properties != null ? String.valueOf(properties.get("url")) : "";
        mTitle = properties != null ? String.valueOf(properties.get("title")) : "";

        // True for a null map, a missing key or any value except Boolean.FALSE. For example,
        // newParams(url, title, false) stores false and turns hiding off.
        enableLifeCycleCallback = properties == null || !Boolean.FALSE.equals(properties.get(KEY_DISABLE_LIFE_CIRCLE_CALLBACK));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.webview_controller;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // setScriptInterface installs the page clients and the bridge, so it runs here before the
        // first loadUrl.
        mWebView = (SportWebView) view.findViewById(R.id.web_detail_webview);
        mContentArea = view.findViewById(R.id.content_area);
        mLoadingStateView = (LoadingStateViewEx) view.findViewById(R.id.loading_view);

        mWebView.setWebViewLoadStateListener(this);
        mWebView.setScriptInterface(new SportsScriptInterface(mWebView, this));
        mLoadingStateView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and loads the same theme-adjusted URL again.
                showLoadingView();
                mWebView.loadUrl(PThemeService.getInstance().getThemeModeUrl(mUrl));
            }
        });

        showLoadingView();
        // The first load runs 300 ms after the loading view is shown; the callbacks then replace
        // that view.
        UiThreadUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(PThemeService.getInstance().getThemeModeUrl(mUrl));
            }
        }, 300L);
    }

    /**
     * Passes true, which is never Boolean.FALSE, so the web view stays hidden while loading and on
     * errors.
     */
    public static HashMap<String, Object> newParams(String url, String title) {
        return newParams(url, title, true);
    }

    /**
     * Bundle form of newParams with the same three keys and values.
     */
    public static Bundle newBundle(String url, String title, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean(KEY_DISABLE_LIFE_CIRCLE_CALLBACK, flag);
        return bundle;
    }

    public static HashMap<String, Object> newParams(String url, String title, boolean flag) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("url", url);
        maps.put("title", title);
        maps.put(KEY_DISABLE_LIFE_CIRCLE_CALLBACK, flag);
        return maps;
    }

    @Override
    public void showErrorView() {
        if (mWebView != null && enableLifeCycleCallback) {
            mWebView.setVisibility(View.GONE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.showErrorView();
        }
    }

    @Override
    public void showContentView() {
        // Shown regardless of enableLifeCycleCallback, so content always becomes visible after a
        // successful finish.
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        if (mWebView != null && enableLifeCycleCallback) {
            mWebView.setVisibility(View.GONE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.showLoadingView();
        }
    }

    protected void updateMatchBar(String title) {
    }

    @Override
    public void onH5SportsSyncVipStatus() {

    }

    public SportWebViewController(Context context, HashMap<String, Object> properties) {
        super(context, properties);
    }
}
