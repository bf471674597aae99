/*
 * Builds the plugin web view for sports pages: it sets up its settings once when constructed, then
 * installs a script interface, a page client and a chrome client. Page scripts reach native code
 * three ways: the @JavascriptInterface methods on JsScriptInterface, prompt messages holding JSON
 * that is parsed into JSData, and alert messages of the form js_name(json) that go through
 * handleJsCall. Every path forwards to the single SportJsCallback stored in callbackListener, and
 * each one does nothing or returns a default while that listener is null. The clients also share
 * lastUrl and the image-blocking setting.
 */
package com.tencent.news.sports.utils.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ZoomButtonsController;

import com.google.gson.Gson;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLOemConfig;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.bridge.webview.DLJsapiUtil;
import com.tencent.news.dynamicload.bridge.webview.DLScriptInterface;
import com.tencent.news.dynamicload.exportView.PluginWebView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.CopyConfig;
import com.tencent.news.sports.copy.CopyLogger;
import com.tencent.news.sports.data.SportShareInfo;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * description: 体育webview
 */

public class SportWebView extends PluginWebView {

    private static final String TAG = "SportWebView";

    /**
     * js回调监听
     */
    private SportJsCallback callbackListener = null;
    /**
     * Holds URLs that shouldOverrideUrlLoading returned to the web view to load itself, because
     * the hit test gave no known target.
     */
    private ArrayList<String> pendingUrls = new ArrayList<>();
    /**
     * Records the URL of the most recent page start, skipping the local error page. Intercept
     * checks therefore compare against the page that failed, not the error page that replaced it.
     */
    private String lastUrl;
    private JsScriptInterface scriptInterface;

    public SportWebView(Context context) {
        this(context, null);
    }

    public SportWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SportWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Settings are applied only after the super constructor has built the view, because
        // getSettings needs that view.
        initWebSettings(context);
    }

    private void initWebSettings(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Images stay blocked until onPageFinished clears this flag, so page text lays out before
        // any images are fetched.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The existing user agent is kept and the app's marker is appended to it, so servers still
        // receive the normal browser string.
        String userAgent = webSettings.getUserAgentString();
        userAgent += ConstantsCopy.WEB_USERAGENT;
        webSettings.setUserAgentString(userAgent);
        webSettings.setGeolocationEnabled(true);
        setZoomControlGone();
        webSettings.setDatabaseEnabled(true);

        // An explicit database path is given only before KitKat, using the private app directory
        // named databases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(databasePath);
        }

        // For SDK levels strictly between Honeycomb and Jelly Bean MR1, the searchBoxJavaBridge_
        // object is removed from the page's script scope.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            removeSearchBoxBridge();

        // JsScriptInterface is an inner class, so its methods read callbackListener from this
        // instance at call time. A listener set after construction therefore still takes effect.
        this.scriptInterface = new JsScriptInterface(this);
        setDLScriptInterface(scriptInterface);
        setDLWebChromeClient(new SportChromeClient());
        setDLWebViewClient(new SportPageClient());
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The view itself never handles downloads. Unless the OEM config forbids the link,
                // the URL is sent as an ACTION_VIEW intent to any activity that can open it.
                if (!DLOemConfig.isForbidOpenApkLink(getContext(), url)) {
                    Uri mUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Kept as a separate method so that the Honeycomb-only removeJavascriptInterface call carries
     * its own TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxBridge() {
        removeJavascriptInterface("searchBoxJavaBridge_");
    }

    /**
     * Uses reflection to put a new controller with hidden zoom controls into the private
     * mZoomButtonsController field of the SDK WebView class, so no on-screen zoom buttons appear.
     * If the field is missing, access is refused or the value is rejected, the stack trace is
     * printed and the view keeps its default controller.
     */
    public void setZoomControlGone() {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(this);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(this, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the only listener. Passing null turns every script callback into a no-op or a
     * default value.
     */
    public void setJSCallbackListener(SportJsCallback jsListener) {
        this.callbackListener = jsListener;
    }

    public class JsScriptInterface extends DLScriptInterface {

        public JsScriptInterface(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void setGestureQuit(boolean enable) {
            if (callbackListener != null) {
                callbackListener.setGestureQuit(enable);
            }
        }

        /**
         * Answers true when no listener is set, so pages assume gesture quitting is allowed.
         */
        @JavascriptInterface
        public boolean getGestureQuit() {
            if (callbackListener != null) {
                return callbackListener.getGestureQuit();
            }
            return true;
        }


        @JavascriptInterface
        public void setTitle(String title) {
            if (callbackListener != null) {
                callbackListener.setTitle(title);
            }
        }
    }

    class SportPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Skipping the error page keeps lastUrl on the real page even after onReceivedError
            // has redirected the view.
            if (!url.equals("file:///android_asset/error.html")) {
                lastUrl = url;
            }
            if (callbackListener != null) {
                callbackListener.onPageStarted(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            SportsLogger.debug(TAG, "-->shouldOverrideUrlLoading, url=" + url);
            // Returns true, meaning handled, when DLJsapiUtil intercepts the URL with lastUrl as
            // context. Otherwise, a hit test with a known type leads to an explicit loadUrl here,
            // and the method still returns true. With a null hit result or UNKNOWN_TYPE, the URL
            // is recorded and false lets the web view load it itself.
            boolean result = true;
            if (!DLJsapiUtil.intercept(url, lastUrl)) {
                WebView.HitTestResult mHitTestResult = webView.getHitTestResult();
                if (mHitTestResult != null && mHitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                    webView.loadUrl(url);
                } else {
                    pendingUrls.add(url);
                    result = false;
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            SportsLogger.debug(TAG, "-->onPageFinished(), url=" + url);
            // Lifts the image block set in initWebSettings once the page has loaded. The block is
            // never turned back on, so later pages load images at once.
            SportWebView.this.getSettings().setBlockNetworkImage(false);

            if (callbackListener != null) {
                callbackListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // After the default handling runs, only failing URLs starting with http (which covers
            // https) are redirected. A failure of the local error page itself therefore cannot
            // start a redirect loop.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // 网络加载错误
            if (failingUrl != null && failingUrl.startsWith("http")) {
                // 加载错误的时候将页面定向到默认的错误页面
                SportWebView.this.loadUrl("file:///android_asset/error.html");
            }
        }

    }

    class SportChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            CopyLogger.log(TAG, "-->onJsPrompt(), url=" + url + ", message=" + message);
            // Prompts carry JSON bridge messages. When parseJsData uses one, confirm(null) answers
            // the prompt without showing a dialog; any other prompt falls through to the default
            // handling.
            boolean isDl = parseJsData(message);
            if (isDl) {
                result.confirm(null);
                return true;
            }

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // 解析 js_函数名(json参数) 形式的调用
            SportsLogger.debug(TAG, "onJsAlert, url: " + url + ", message: " + message + ", result: " + result);
            boolean toast = false;
            SportsLogger.debug(TAG, url + ", message: " + message);
            try {
                if (!TextUtils.isEmpty(message)) {
                    message = message.trim();
                    // Example: for js_setTitle({"title":"A"}), index is 11, so funcName is
                    // js_setTitle and param is {"title":"A"}. Because index must be above 0, a
                    // name is required, and lastIndexOf lets the JSON contain parentheses of its
                    // own.
                    int index = message.indexOf("(");
                    int lastindex = message.lastIndexOf(")");
                    if (index > 0 && lastindex > index) {
                        String funcName = message.substring(0, index);
                        String param = message.substring(index + 1, lastindex);

                        if (!TextUtils.isEmpty(param)) {
                            param = param.trim();
                        }
                        if (!TextUtils.isEmpty(funcName)) {
                            funcName = funcName.trim();
                        }
                        SportsLogger.debug(TAG, "funcName: " + funcName + ", param: " + param);
                        if (!TextUtils.isEmpty(funcName) && funcName.startsWith("js_")) {
                            JSONObject jsonObj = null;
                            if (!TextUtils.isEmpty(param)) {
                                try {
                                    // JSON that cannot be parsed leaves jsonObj null. The call
                                    // still reaches handleJsCall, where null parameters fall back
                                    // to defaults.
                                    jsonObj = new JSONObject(param);
                                } catch (Exception e1) {
                                    SportsLogger.error(TAG, "parse the json error ....");
                                }
                            }

                            // Any exception thrown inside handleJsCall, such as a bad colour
                            // string, is caught below and leaves toast false.
                            toast = handleJsCall(view, funcName, jsonObj);
                        } else {
                            SportsLogger.error(TAG, "wrong js2native function: " + funcName);
                        }
                    }
                }
            } catch (Exception e) {
                SportsLogger.debug(TAG, "onJsAlert exception: " + e);
            }

            // Returning true always keeps the native alert dialog from showing. The result is
            // confirmed only when handleJsCall recognised the function; otherwise it is cancelled.
            if (result != null) {
                if (toast) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Every origin is refused location access, and retain is false, so the refusal is not
            // remembered for later requests.
            callback.invoke(origin, false, false);
        }


        /**
         * Expects JSON such as {"method":"setSportsShare","args":[title,summary,url,icon]}, with
         * the method name matched regardless of case. It builds a SportShareInfo and returns true
         * only when args has at least four entries and a listener is set; any extra entries are
         * ignored. Malformed JSON, any other method or too few args return false.
         */
        public boolean parseJsData(String message) {
            if (TextUtils.isEmpty(message)) {
                return false;
            }

            try {
                Gson gson = new Gson();
                JSData jsData = gson.fromJson(message, JSData.class);

                CopyLogger.log(TAG, "-->parseJsData jsonStr=" + message + ", jsData=" + jsData);

                if (jsData != null && "setSportsShare".equalsIgnoreCase(jsData.method)) {
                    /*
                     * args: 1 标题，2 分享摘要，3 分享URL连接，4 分享图标URL地址
                     */

                    if (jsData.args != null && jsData.args.length >= 4 && callbackListener != null) {
                        SportShareInfo shareInfo = new SportShareInfo();
                        shareInfo.setTitle(jsData.args[0]);
                        shareInfo.setDesc(jsData.args[1]);
                        shareInfo.setUrl(jsData.args[2]);
                        shareInfo.setPic(jsData.args[3]);
                        callbackListener.setShareInfo(shareInfo);
                        return true;
                    }
                }
            } catch (Exception e) {
                CopyLogger.log(TAG, "parseJsData Exception: " + message + "--", e);
            }
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage != null) {
                CopyLogger.log(TAG, consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
            } else {
                CopyLogger.log(TAG, "consoleMessage is null");
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Gson fills this class from prompt JSON, so the field names must match the keys method and
     * args exactly.
     */
    public static class JSData implements Serializable {
        private static final long serialVersionUID = -9125611286772971496L;
        public String method;
        public String[] args;

        @Override
        public String toString() {
            return "JSData{" +
                    "method='" + method + '\'' +
                    ", args=" + Arrays.toString(args) +
                    '}';
        }
    }

    /**
     * Acts only in night theme, and does nothing at all on the device model C8650. Above SDK 10 it
     * switches to a software layer, ignoring any exception. It then sets a fixed ARGB background
     * before Honeycomb, or the night_webview_bg_color resource otherwise.
     */
    public void applyNightTheme() {
        if (DLThemeSettingsHelper.getInstance().isNightTheme()) {
            if ("C8650".equalsIgnoreCase(android.os.Build.MODEL))
                return;
            try {
                if (CopyConfig.getSdkVersion() > 10) {
                    this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {

            }
            if (CopyConfig.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB)
                setBackgroundColor(Color.parseColor("#ff666666"));
            else
                setBackgroundColor(getResources().getColor(R.color.night_webview_bg_color));
        }
    }

    /**
     * Returns true only when a listener is set and funcName is exactly js_close, js_setTitle or
     * js_setTitleBarBg. For setTitle with null params, the built-in default title is passed
     * instead. For setTitleBarBg, a 0x or 0X prefix is turned into #, so 0xFF112233 becomes
     * #FF112233 for Color.parseColor. Other formats are skipped but still count as processed.
     */
    protected boolean handleJsCall(WebView view, String funcName, JSONObject params) {
        String func = funcName;
        JSONObject jsonStr = params;
        boolean hadProcess = false;
        if (!TextUtils.isEmpty(func) && callbackListener != null) {
            if (isJsFunction(func, "close")) {
                callbackListener.onQuitPage();
                hadProcess = true;
            } else if (this.isJsFunction(func, "setTitle")) {
                String param = jsonStr != null ? jsonStr.optString("title") : "\u793a\u4f8b\u9891\u9053";
                callbackListener.setTitle(param);
                hadProcess = true;
            } else if (this.isJsFunction(func, "setTitleBarBg")) {
                String param = null;
                if (jsonStr != null) {
                    param = jsonStr.optString("colorByARGB");
                }
                if (!TextUtils.isEmpty(param)) {
                    if (param.startsWith("0x")) {
                        callbackListener.setTitleBarBg(Color.parseColor(param.replace("0x", "#")));
                    } else if (param.startsWith("0X")) {
                        callbackListener.setTitleBarBg(Color.parseColor(param.replace("0X", "#")));
                    } else if (param.startsWith("#")) {
                        callbackListener.setTitleBarBg(Color.parseColor(param));
                    }
                }
                hadProcess = true;
            }
        }
        SportsLogger.debug(TAG, "callNewNative, isProcessed: " + hadProcess + ", jsFunc: " + funcName + ", param: " + params);
        return hadProcess;
    }

    /**
     * Adds js_ to the bare name and compares exactly, so case matters and a null m never matches.
     */
    private boolean isJsFunction(String m, String js2nativeFuncName) {
        if (TextUtils.isEmpty(js2nativeFuncName)) {
            return false;
        }
        return TextUtils.equals(m, "js_" + js2nativeFuncName);
    }
}
