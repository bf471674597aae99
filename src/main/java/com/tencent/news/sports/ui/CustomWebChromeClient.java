/*
 * Connects page JavaScript and WebView browser events to the sports browser activity. A page calls
 * prompt() with a JSON string, and onJsPrompt passes it to parseJsData. For a setSportsShare call,
 * parseJsData uses Gson to read it as JSData, replaces the activity's share info and shows the
 * share button. Geolocation requests are put to the user as an OK/Cancel dialog, and console
 * messages are only logged before default handling. All state is kept on the shared activity.
 */
package com.tencent.news.sports.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tencent.news.sports.copy.SportsLogUtil;
import com.tencent.news.sports.data.SportShareInfo;

class CustomWebChromeClient extends WebChromeClient {
    /**
     * 体育浏览器自定义的 WebChromeClient
     */

    final SportWebBrowserActivity activity;

    CustomWebChromeClient(SportWebBrowserActivity _activity) {
        super();
        activity = _activity;
    }

    /**
     * When the message is a recognised share command, the prompt is confirmed with null so the
     * page's prompt() returns at once without a dialog; any other message falls back to the
     * default prompt handling.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        SportsLogUtil.log(activity.TAG, "-->onJsPrompt(), url=" + url + ", message=" + message);

        boolean ret = false;
        if (parseJsData(message)) {
            result.confirm(null);
            ret = true;
        } else {
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        }

        return ret;
    }

    /**
     * OK, Cancel and dismissing the dialog each call the callback once, and retain is always
     * false, so the permission is not remembered and the next request from the origin asks again.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // 由用户确认是否允许获取位置
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * 解析 JavaScript 传递的 JSON 数据，处理 setSportsShare 方法
     */
    public boolean parseJsData(String jsonStr) {
        // Null or empty messages return false without reaching Gson.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw; the catch below logs it and the method returns
                // false instead of failing the WebView callback.
                JSData jsData = gson.fromJson(jsonStr, JSData.class);

                SportsLogUtil.log(activity.TAG, "-->parseJsData jsonStr=" + jsonStr + ", jsData=" + jsData);

                // Example: {"method":"SetSportsShare","args":["t","d","u","p"]} matches because
                // the method is compared ignoring case, while the same call with three args
                // returns false; args past the fourth are ignored.
                if (jsData != null && "setSportsShare".equalsIgnoreCase(jsData.method)
                        && jsData.args != null && jsData.args.length >= 4) {
                    // A new SportShareInfo replaces any earlier one, filled from args in the order
                    // title, description, URL, picture.
                    activity.mShareInfo = new SportShareInfo();
                    activity.mShareInfo.setTitle(jsData.args[0]);
                    activity.mShareInfo.setDesc(jsData.args[1]);
                    activity.mShareInfo.setUrl(jsData.args[2]);
                    activity.mShareInfo.setPic(jsData.args[3]);

                    // The button is hidden again by the view client's onPageStarted, so each new
                    // page must send its own share data before the button reappears.
                    activity.udpateShareButtonVisibility(true);

                    return true;
                }
            } catch (Exception p) {
                SportsLogUtil.logError(activity.TAG, "parseJsData Exception: " + jsonStr + "--", p);
            }
        }

        return false;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        SportsLogUtil.log(activity.TAG, "-->onConsoleMessage(), message=" + message);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
