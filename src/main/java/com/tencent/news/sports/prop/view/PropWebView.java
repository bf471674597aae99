/*
 * A WebView for the quiz props page that sets itself up on construction, passes page JavaScript
 * alerts to registered bridges, and reports load events to a listener. Each constructor calls
 * initView, which sets the layer type, removes three named JavaScript interfaces, reads the Chrome
 * major version from the user agent into a static field, and applies the WebSettings. addJsBridge
 * lazily installs JsChromeClient, whose onJsAlert hands every alert to dispatchBridgeMessage.
 * setWebViewLoadStateListener lazily installs PageLoadClient, which forwards start, finish and
 * error events. All instances share the static Chrome version, and it decides whether onPause and
 * onResume reach the platform.
 */
package com.tencent.news.sports.prop.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.VersionUtils;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.AbsJsBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 竞猜道具的webview
 */
public class PropWebView extends WebView {

    /**
     * Captures the digits after "Chrome/" in the user agent; for example, "Chrome/47.0.2526" gives
     * group 1 = "47".
     */
    private static final Pattern chromeVersionPattern = Pattern.compile("Chrome/(\\d+)");
    /**
     * Static, so it is parsed once per process and shared by every instance. A value of 0 means
     * not yet parsed, not found or unparsable, and the next instance then tries again.
     */
    private static int chromeMajorVersion;
    /**
     * Created on the first addJsBridge call; until then this class sets no chrome client, so
     * alerts never reach the bridges.
     */
    private JsChromeClient chromeClient;
    /**
     * Created on the first setWebViewLoadStateListener call; without it, no load events reach
     * loadStateListener.
     */
    private PageLoadClient pageClient;
    /**
     * Read only by initView. It starts as LAYER_TYPE_NONE, and that is the value initView sees
     * when a constructor calls it.
     */
    private int layerType = View.LAYER_TYPE_NONE;
    /**
     * dispatchBridgeMessage consults the bridges in insertion order. Access goes through the
     * synchronized addJsBridge and dispatchBridgeMessage, which share this object's monitor.
     */
    private List<AbsJsBridge> jsBridges;
    /**
     * May be null or replaced at any time; every callback checks it before use.
     */
    private WebViewLoadStateListener loadStateListener;

    /**
     * Each constructor ends by calling initView. A subclass override runs there, before the
     * subclass's own field initializers.
     */
    public PropWebView(Context context) {
        super(context);
        initView(context, null);
    }

    public PropWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PropWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
    protected void initView(Context context, AttributeSet attrs) {
        // Maps the field onto setLayerType; any value other than the three View constants falls
        // back to LAYER_TYPE_NONE.
        switch (layerType) {
            case LAYER_TYPE_NONE:
                setLayerType(View.LAYER_TYPE_NONE, null);
                break;

            case LAYER_TYPE_SOFTWARE:
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;

            case LAYER_TYPE_HARDWARE:
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            default:
                setLayerType(View.LAYER_TYPE_NONE, null);
                break;
        }
        Loger.d("PropWebView", "-->init(), mLayerType=" + layerType);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // removeJavascriptInterface exists from API 11, hence the version guard. It drops any
        // interfaces registered under these three names before a page loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }

        // Must run before the first onPause or onResume so that their Chrome 46/47 check sees the
        // parsed version.
        parseChromeVersion();
        WebSettings settings = getSettings();
        if (settings != null) {
            getSettings().setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // 支持插件
            getSettings().setPluginState(WebSettings.PluginState.ON);
            // 设置是否支持缩放
            settings.setSupportZoom(false);
            // 设置出现缩放工具
            settings.setBuiltInZoomControls(true);
            // 扩大比例的缩放
            settings.setUseWideViewPort(true);
            //自适应屏幕
            settings.setLoadWithOverviewMode(true);

            // setMixedContentMode exists from Lollipop. Compatibility mode lets an HTTPS page load
            // some HTTP subresources.
            if (VersionUtils.hasLOLLIPOP()) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Turns on remote debugging of page contents only for debug builds on KitKat or later.
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process.
            if (VersionUtils.hasKitKat() && SystemUtil.isDebugMode()) {
                setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @TargetApi(19)
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // Below KitKat the call is dropped silently, and resultCallback is never invoked.
        if (VersionUtils.hasKitKat()) {
            super.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * KitKat以上的javascript:链接通过evaluateJavascript执行, 失败时回退到loadUrl
     */
    @Override
    public void loadUrl(String url) {
        // A null url skips the script path. The whole url, prefix included, is passed with a null
        // callback, so any script result is discarded.
        if (url != null && url.startsWith("javascript:") && VersionUtils.hasKitKat()) {
            try {
                evaluateJavascript(url, null);
            } catch (Exception e) {
                super.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public void setWebViewLoadStateListener(WebViewLoadStateListener listener) {
        // The client is installed only once; later calls only swap the listener. Passing null
        // silences the events without removing the client.
        if (pageClient == null) {
            pageClient = new PageLoadClient();
            setWebViewClient(pageClient);
        }
        loadStateListener = listener;
    }

    // 储存chrome版本号
    private void parseChromeVersion() {
        // Only a zero value triggers parsing, so a successful parse is kept for the life of the
        // process; a user agent without a match leaves 0.
        if (chromeMajorVersion == 0) {
            Matcher matcher = chromeVersionPattern.matcher(getSettings().getUserAgentString());
            if (matcher.find()) {
                try {
                    // A very long digit run can still overflow int. The NumberFormatException is
                    // caught and logged, and the version stays 0.
                    chromeMajorVersion = Integer.parseInt(matcher.group(1));
                } catch (Exception e) {
                    Loger.e("PropWebView", e.getMessage());
                }
            }
        }
    }

    /**
     * Chrome 46、47 内核下不调用 WebView 的 onPause()
     */
    @Override
    public void onPause() {
        // When the version is unknown (0), the platform onPause is always called.
        if (chromeMajorVersion == 47 || chromeMajorVersion == 46) {
            // do nothing
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // Mirrors onPause, so pause and resume are skipped together on Chrome 46 and 47 and the
        // platform never gets an unmatched resume.
        if (chromeMajorVersion == 47 || chromeMajorVersion == 46) {
            // do nothing
        } else {
            super.onResume();
        }
    }

    /**
     * Synchronized with dispatchBridgeMessage, so the list does not change while a message is
     * being dispatched. The same bridge can be added twice and is then tried twice. The first call
     * also installs JsChromeClient.
     */
    public synchronized void addJsBridge(AbsJsBridge jsBridge) {
        if (jsBridges == null) {
            jsBridges = new ArrayList<>();
        }
        if (chromeClient == null) {
            chromeClient = new JsChromeClient();
            setWebChromeClient(chromeClient);
        }
        jsBridges.add(jsBridge);
    }

    private synchronized boolean dispatchBridgeMessage(String url, String jsMsg) {
        Loger.d("PropWebView", "onBridgeMessage, url = " + url + ", message = " + jsMsg);
        boolean isHit = false;
        // Returns false without calling any bridge when the list is null or empty, or when
        // AbsJsBridge.parse yields no BridgeMsg.
        if (!CollectionUtils.isEmpty(jsBridges)) {
            AbsJsBridge.BridgeMsg bridgeMsg = AbsJsBridge.parse(url, jsMsg);
            if (bridgeMsg != null) {
                // Tries bridges in insertion order; the first whose match and onAction both return
                // true ends the loop. A bridge that throws is logged and skipped. isHit is still
                // false at that point, because any earlier true would already have ended the loop.
                for (AbsJsBridge bridge : jsBridges) {
                    if (bridge != null && bridge.match(bridgeMsg)) {
                        try {
                            isHit = bridge.onAction(bridgeMsg);
                            if (isHit) {
                                Loger.d("PropWebView", "onBridgeMessage Hit! Bridge = " + bridge);
                                break;
                            }
                        } catch (Exception e) {
                            Loger.e("PropWebView", "onBridgeMessage exception, url = " + url
                                    + ", message = " + jsMsg + ", e = " + e);
                            // In debug builds a toast also shows the exception.
                            if (SystemUtil.isDebugMode()) {
                                DLTipsToast.showTextTips("onBridgeMessage Exception, e = " + e);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return isHit;
    }

    /**
     * 页面内容加载读一些状态的处理（注意不要再这里写页面上的点击事件）
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Loger.d("PropWebView", "onPageStarted, url: " + url);
            // Restores clickability only when a network is available; offline, the view keeps its
            // previous clickable state.
            if (SystemUtil.isNetworkAvailable() && view != null) {
                view.setClickable(true);
            }
            if (loadStateListener != null) {
                loadStateListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Loger.d("PropWebView", "onPageFinished, url: " + url);
            // When offline at finish time, the load is reported as an error rather than as
            // finished, so this callback sends one of the two, never both.
            if (SystemUtil.isNetworkAvailable()) {
                if (loadStateListener != null) {
                    loadStateListener.onPageFinished(url);
                }
            } else {
                if (loadStateListener != null) {
                    loadStateListener.onPageError(view, url);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Loger.e("PropWebView", "onReceivedSslError, handler: " + handler + ", error: " + error);
            // Only logs; the handling of the certificate error is left to the default
            // WebViewClient behaviour.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Loger.e("PropWebView", "onReceivedError " + failingUrl + ", errorCode = " + errorCode + ", des = " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (loadStateListener != null) {
                loadStateListener.onPageError(view, failingUrl);
            }
        }
    }

    /**
     * WebChromeClient
     *       网页和H5弹窗 & 加载进度的处理
     */
    private class JsChromeClient extends WebChromeClient {

        @SuppressLint("NewApi")
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Loger.d("PropWebView", "onJsAlert, url: " + url + ", message: " + message + ", result: " + result);
            boolean isHit = false;
            try {
                isHit = dispatchBridgeMessage(url, message);
            } catch (Exception e) {
                if (SystemUtil.isDebugMode()) {
                    DLTipsToast.showTextTips("onJsAlert exception: " + e);
                }
                Loger.e("PropWebView", "onJsAlert exception: " + e);
            }

            if (result != null) {
                if (isHit) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Requests focus for the view on each progress step.
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                view.requestFocus();
            }
        }
    }

}
