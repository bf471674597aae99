/*
 * Wraps the platform WebView for sports H5 pages. The constructor applies settings and login
 * cookies and registers this view as its own download listener. setScriptInterface must then be
 * called to install the chrome and page clients, which share one JavascriptBridge. Page events go
 * from the inner SportsWebViewClient to a WebViewLoadStateListener, and file-chooser requests wait
 * in callback fields until the host forwards onActivityResult. Link clicks and downloads are
 * offered to the plugin router service first, and URLs loaded without a hit-test target are kept
 * in mUrlStacks so canGoBack can stop at them.
 */
package com.tencent.news.sports.common.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.account.PUserInfoService;
import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.dlplugin.helper.view.webview.js.ExtendWebChromeClient;
import com.tencent.dlplugin.helper.view.webview.js.ExtendWebviewClient;
import com.tencent.dlplugin.helper.view.webview.js.JavascriptBridge;
import com.tencent.dlplugin.helper.view.webview.js.JavascriptBridgeChromeClient;
import com.tencent.dlplugin.helper.view.webview.js.JsBridgeWebViewClient;
import com.tencent.dlplugin.helper.view.webview.js.ScriptInterface;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.VersionUtils;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.AbsJsBridge;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SportWebView extends WebView implements DownloadListener, IThemeService.IThemeCallback {

    private static final String TAG = "SportWebView";

    private static final String APK_SUFFIX = ".apk";
    public static final String WEB_ERROR     = "file:///android_asset/error.html";
    public static final int    REQUEST_SELECT_FILE = 100;
    public static final String COOKIE_MAIN_LOGIN = "main_login";
    private static final String TENCNET_NEWS_JS_BRIDGE = "TencentNewsJsBridge";

    /**
     * Pending single-file callback set by openFileChooser on older WebViews; onActivityResult
     * answers it once and then clears it.
     */
    private ValueCallback<Uri> mSelFileCallback;
    /**
     * Pending multi-file callback set by onShowFileChooser; onActivityResult answers it, or a
     * newer chooser request answers it with null first.
     */
    public ValueCallback<Uri[]> mSelFileCallbackList;
    private WebViewLoadStateListener mLoadStateListener;
    /**
     * Router looked up once in the constructor and possibly null; when null, onDownloadStart does
     * nothing and shouldOverrideUrlLoading skips routing.
     */
    private IRouterService service;

    public static final String COOKIE_DOMAIN = ".qq.com";

    /**
     * Last page URL seen in onPageStarted, never the error asset; shouldOverrideUrlLoading sends
     * it as the "current" extra when routing a link.
     */
    private String mCurrentUrl;
    private final Context mContext;
    private Gson gson;
    /**
     * URLs that shouldOverrideUrlLoading left to the WebView with no hit-test target; canGoBack
     * treats them as redirects. Entries are only ever added.
     */
    private ArrayList<String> mUrlStacks = new ArrayList<>();


    /**
     * 解析出CookieString中的有用Cookie信息
     */
    private HashSet<String> getCookiesFromStr(String cookieString) {
        // Null or empty input gives null, not an empty set; otherwise entries are split on ';' and
        // trimmed, so "a=1; b=2" gives {"a=1", "b=2"}.
        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }
        HashSet<String> resStrings = new HashSet<>();
        String[] cookieEntries = cookieString.split(";");
        for (String item : cookieEntries) {
            if (TextUtils.isEmpty(item.trim())) {
                break;
            }
            resStrings.add(item.trim());
        }
        return resStrings;
    }

    /**
     * 是否包含有效的登录Cookie
     */
    private boolean hasMainLogin(HashSet<String> cookies) {
        if (cookies == null) {
            return false;
        }
        for (String item : cookies) {
            if (item.startsWith(COOKIE_MAIN_LOGIN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once from the constructor, before any page can load.
     */
    private void initView() {
        WebSettings settings = getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Network images stay blocked until SportsWebViewClient.onPageFinished unblocks them.
        settings.setBlockNetworkImage(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        String ua = settings.getUserAgentString();
        // The plugin's web user-agent suffix is appended to the platform default rather than
        // replacing it.
        String customerUA = ua + SystemProperty.getWebUserAgent();
        settings.setUserAgentString(customerUA);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);

        if (VersionUtils.hasLOLLIPOP()) {
            // Mixed-content modes exist only from Lollipop on, so older versions keep their
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes JavaScript interfaces that some system WebViews add by themselves, so page
        // scripts see only the interfaces this class installs.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        if (MobileUtil.getSystemSdk() < 19) {
            // Before API 19 the database path must be set explicitly for setDatabaseEnabled to
            // work; here it is the app-private "databases" directory.
            settings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        }

        insertCookies();

        setDownloadListener(this);
    }

    /**
     * Copies the cookie string from PUserInfoService into the shared CookieManager under
     * COOKIE_DOMAIN, one setCookie call per entry. The existing cookies are only counted for the
     * log.
     */
    private void insertCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(COOKIE_DOMAIN);
        HashSet<String> currCookies = getCookiesFromStr(cookieStr);
        UploadLog.log(6, TAG, "current cookies....." + (currCookies == null ? 0 : currCookies.size()));

        HashSet<String> cookies = getCookiesFromStr(PUserInfoService.getInstance().createCookieStr());
        UploadLog.log(6, TAG, "bind cookies....." + (cookies == null ? 0 : cookies.size()));
        // Nothing is written unless LoginManager reports a login and the cookie string yields at
        // least one entry; existing cookies are never removed here.
        if (!LoginManager.getInstance().isQQOrWxLogined() || cookies == null || cookies.size() <= 0) {
            return;
        }
        for (String item : cookies) {
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN, item);
        }
    }

    @Override
    public void applyTheme() {
        // Only the night theme changes anything, and one build model is excluded. The day theme
        // leaves the layer type and background as they already are.
        if (PThemeService.getInstance().isNightTheme() && !"C8650".equalsIgnoreCase(PrivacyMethodHook.getBuildModel())) {
            // A failure to switch to a software layer is swallowed, so the background color below
            // is still applied.
            try{
                if (MobileUtil.getSystemSdk() > 10) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }catch (Exception e){

            }

            if (MobileUtil.getSystemSdk() < 11) {
                setBackgroundColor(Color.parseColor("#ff666666"));
            } else {
                setBackgroundColor(Application.getColorFromRes(R.color.night_webview_bg_color));
            }
        }
    }

    @Override
    public boolean canGoBack() {
        // Example: history [A, B] with B current and B in mUrlStacks gives false, so Back never
        // goes from a recorded redirect to A. Every other case defers to the platform answer.
        WebBackForwardList history = copyBackForwardList();
        boolean flag = true;
        if (history != null && history.getSize() > 1 && history.getCurrentIndex() == 1 && mUrlStacks.contains(history.getItemAtIndex(1).getUrl())) {
            flag = false;
        }

        if (flag) {
            flag = super.canGoBack();
        }

        return flag;
    }

    public void exeJsMethod(String functionName, String jsonData) {
        // mScriptInterface is set only by setScriptInterface, so that call must come first; an
        // empty function name is ignored.
        if (!TextUtils.isEmpty(functionName)) {
            mScriptInterface.callBack(functionName, jsonData);
        }
    }

    public int getViewHeight() {
        return getHeight();
    }

    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public void loadUrl(String url) {
        Loger.d(TAG, "loadUrl = " + url);
        super.loadUrl(url);
    }

    /**
     * 委托Activity回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {

        Loger.d(TAG, "onActivityResult, reqCode: " + requestCode + ", resultCode: " + resultCode +
                ", intentData: " + intentData);

        // Only the file-chooser request code is handled here; other results are left to the host.
        if (requestCode != REQUEST_SELECT_FILE) {
            return;
        }

        // From Lollipop on, the array callback is used, and parseResult gives the picked Uris or
        // null on cancel. Each callback is cleared after one answer, because WebView expects a
        // single reply per request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSelFileCallbackList == null) {
                return;
            }
            mSelFileCallbackList.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intentData));
            mSelFileCallbackList = null;
        } else {
            if (mSelFileCallback == null) {
                return;
            }
            Uri result = null;
            // A cancelled or empty result is still answered, with null, so the page's file input
            // is released.
            if (intentData != null && resultCode == Activity.RESULT_OK) {
                result = intentData.getData();
            }
            mSelFileCallback.onReceiveValue(result);
            mSelFileCallback = null;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        // Downloads are never handled inside the WebView. The URL goes to the router as an
        // ACTION_VIEW intent aimed at a fixed package, with name and version extras. Without a
        // router or URL, nothing happens.
        if (url == null || service == null) return;

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.qqsports")
                .putExtra("download", url)
                .putExtra("name", "腾讯体育")
                .putExtra("version", "1.2");
        service.navigate(mContext, "", "open_out_link", -1, intent, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the platform touch handling are caught and logged, and the event is
        // reported as not consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //region JS交互相关
    private List<AbsJsBridge> jsBridgeList;

    /**
     * Creates the list on first use. Bridges are tried in registration order and duplicates are
     * kept.
     */
    public synchronized void registerJsBridge(AbsJsBridge absJsBridge) {
        if (jsBridgeList == null) {
            jsBridgeList = new ArrayList<>();
        }
        jsBridgeList.add(absJsBridge);
    }

    /**
     * Parses the message once, then offers it to each matching bridge in order until one's
     * onAction returns true. A bridge that throws is logged and the next one is tried, so the
     * result is false unless some bridge reports a hit.
     */
    private synchronized boolean onBridgeMessage(String method, String jsonData) {
        Loger.d(TAG, "onBridgeMessage, url = " + method + ", message = " + jsonData);
        if (CollectionUtils.isEmpty(jsBridgeList)) return false;

        boolean isHit = false;
        AbsJsBridge.BridgeMsg msg = AbsJsBridge.parse(method, jsonData);
        if (msg == null) return false;

        for (AbsJsBridge bridge : jsBridgeList) {
            if (bridge == null || !bridge.match(msg)) continue;
            try {
                isHit = bridge.onAction(msg);
                if (isHit) {
                    Loger.d(TAG, "onBridgeMessage Hit! Bridge = " + bridge);
                    break;
                }
            } catch (Exception e) {
                Loger.e(TAG, "onBridgeMessage exception, url = " + method + ", message = " + jsonData + ", e = " + e);
                if(SystemUtil.isDebugMode()){
                    new BaseTipsToast().showTips(mContext, "onBridgeMessage Exception, e = " + e, 0);
                    e.printStackTrace();
                }
            }
        }
        return isHit;
    }
    //endregion

    //region JS给Java传值相关
    private ScriptInterface mScriptInterface;


    /**
     * One JavascriptBridge, built from the interface and a DefaultJsTransCoder, is shared by the
     * chrome client and the page client, each wrapped by its Extend* class. mContext is cast to
     * Activity, so this view must be created with an Activity context.
     */
    public void setScriptInterface(ScriptInterface scriptInterface) {
        this.mScriptInterface = scriptInterface;

        DefaultJsTransCoder transCoder = new DefaultJsTransCoder();
        JavascriptBridge javascriptBridge = new JavascriptBridge(scriptInterface, transCoder);

        ExtendWebChromeClient chromeClient = new ExtendWebChromeClient((Activity) mContext, this,
                new SportsWebChromeClient(javascriptBridge));
        setWebChromeClient(chromeClient);

        ExtendWebviewClient webviewClient = new ExtendWebviewClient((Activity) mContext, this,
                new SportsWebViewClient(javascriptBridge));

        setWebViewClient(webviewClient);

        removeJavascriptInterface(TENCNET_NEWS_JS_BRIDGE);
    }
    //endregion

    public SportWebView(Context context) {
        this(context, null);
    }

    public SportWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gson = new Gson();

        mContext = context;

        service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);

        initView();
    }

    public void setWebViewLoadStateListener(WebViewLoadStateListener listener) {
        this.mLoadStateListener = listener;
    }

    @Override
    public void onRawResponse(String resposne) {

    }

    /**
     * Adds file-chooser handling and prompt logging on top of the bridge chrome client; prompts
     * still reach the superclass built on the bridge.
     */
    private class SportsWebChromeClient extends JavascriptBridgeChromeClient {

        public SportsWebChromeClient(JavascriptBridge bridge) {
            super(bridge);
        }

        /**
         * @param url              当前发生弹框所在WebView的URL
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Loger.i(TAG, "onJsPrompt, url: " + url + ", message: " + message +
                    ", defaultValue: " + defaultValue + ", result: " + result);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser that is still waiting is answered with null first, so the earlier request
            // is not left without a reply.
            if (mSelFileCallbackList != null) {
                mSelFileCallbackList.onReceiveValue(null);
                mSelFileCallbackList = null;
            }

            // Before Lollipop the platform calls openFileChooser instead, so this branch is where
            // the array callback is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSelFileCallbackList = filePathCallback;
                Intent i = null;
                if (fileChooserParams != null) {
                    i = fileChooserParams.createIntent();
                }

                try {
                    if (mContext instanceof Activity && i != null) {
                        ((Activity) mContext).startActivityForResult(i, SportWebView.REQUEST_SELECT_FILE);
                    }
                } catch (ActivityNotFoundException e) {
                    // If no app can pick files, the callback is dropped and false is returned, so
                    // WebView cancels the request itself.
                    mSelFileCallbackList = null;
                    Loger.e(TAG, "Cannot Open File Chooser");
                    return false;
                }
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mSelFileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            if (!TextUtils.isEmpty(acceptType)) {
                i.setType(acceptType);
            } else {
                i.setType("*/*");
            }

            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "choose files"), REQUEST_SELECT_FILE);
            }
        }
    }

    /**
     * Tracks the current URL, replaces failed http(s) pages with the error asset, and routes link
     * clicks; load events go to mLoadStateListener when one is set.
     */
    private class SportsWebViewClient extends JsBridgeWebViewClient {

        public SportsWebViewClient(JavascriptBridge bridge) {
            super(bridge);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Loger.d(TAG, "-->onPageFinished(), url=" + url);
            // Unblocks the images blocked in initView on every finish, including the error asset,
            // before any listener check.
            getSettings().setBlockNetworkImage(false);
            if (mLoadStateListener == null) return;

            // A finish while the network is down is reported as onPageError instead of
            // onPageFinished.
            if (SystemUtil.isNetworkAvailable()) {
                mLoadStateListener.onPageFinished(url);
            } else {
                mLoadStateListener.onPageError(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The error asset is skipped here, so mCurrentUrl keeps the last real page.
            if (!url.equals(WEB_ERROR)) {
                mCurrentUrl = url;
            }
            if (mLoadStateListener != null) {
                mLoadStateListener.onPageStarted(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Loger.d(TAG, "onReceivedError, code = " + errorCode + ", desc = " + description +
                    ", url = " + failingUrl);
            // Only http(s) failures switch to the error asset; a failing .apk URL is just logged.
            // The listener hears of every error either way.
            if (failingUrl != null && failingUrl.startsWith("http")) {
                if (failingUrl.endsWith(APK_SUFFIX)) {
                    // 下载APK文件错误，不跳转错误页
                    Loger.e(TAG, "onReceivedError, download apk error");
                } else {
                    loadUrl(WEB_ERROR);
                }
            }

            if (mLoadStateListener != null) {
                mLoadStateListener.onPageError(view, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An AtomicBoolean lets the anonymous callback set the flag. onFound only counts if
            // the router calls it before navigate returns, because the flag is read right after.
            final AtomicBoolean isOverride = new AtomicBoolean(false);
           if (service != null) {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               intent.putExtra("current", mCurrentUrl);
               service.navigate(mContext, "",
                       "open_out_link_js", -1, intent, new IRouterService.PluginRouterCallback() {
                          @Override
                           public void onMiss(Intent intent) {

                          }

                           @Override
                           public void onFound(Intent intent) {
                               isOverride.set(true);
                           }

                           @Override
                           public void onRawResponse(String response) {

                           }
                       });
           }

            Loger.d(TAG, "-->shouldOverrideUrlLoading, url=" + url + ", mCurrentUrl: " + mCurrentUrl +
                    ", isOverride: " + isOverride);

            // If the router did not take the URL, a load with a hit-test target is loaded here and
            // reported as overridden. A load without one is left to WebView and recorded in
            // mUrlStacks for canGoBack.
            if (!isOverride.get()) {
                final HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null && hitTestResult.getType() != HitTestResult.UNKNOWN_TYPE) {
                    view.loadUrl(url);
                    isOverride.set(true);
                } else {
                    // 记录页面内重定向的URL，canGoBack时据此跳过
                    mUrlStacks.add(url);
                }
            }

            Loger.d(TAG, "<--shouldOverrideUrlLoading, isOverride: " + isOverride);

            return isOverride.get();
        }
    }
}
