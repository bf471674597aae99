package com.tencent.news.sports.common.widget.webview.listeners;

import android.view.View;

/**
 * WebView容器加载网页的状态监听
 */
public interface WebViewLoadStateListener {

    /**
     * 开始加载，可以加载菊花之类的
     */
    void onPageStarted(String url);

    /**
     * 加载完成一个页面，可以去掉菊花等操作
     */
    void onPageFinished(String url);

    /**
     * 网页异常
     */
    void onPageError(View loadManualView, String url);
}
