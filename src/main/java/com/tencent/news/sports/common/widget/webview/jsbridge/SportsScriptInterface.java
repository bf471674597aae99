/*
 * Exposes methods to the page's JavaScript and relays each call to an IScriptInterface supplied at
 * construction. Every entry point checks the delegate for null first, so a bridge built without
 * one accepts calls but does nothing, and getGestureQuit then reports false. Share data is packed
 * into an H5SharePO before it is forwarded. VIP sync is forwarded only when the page sends a
 * success flag.
 */
package com.tencent.news.sports.common.widget.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.tencent.dlplugin.helper.view.webview.js.ScriptInterface;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.utils.Loger;

import org.json.JSONObject;

/**
 * js脚本化接口方法类
 */
@Keep
public class SportsScriptInterface extends ScriptInterface {
    private static final String TAG = "SportsScriptInterface";
    /**
     * JSON key the page sets to "1" when its VIP sync succeeded.
     */
    private static final String SPORTS_SYNC_VIP_RESULT = "isSuccess";

    private IScriptInterface mScriptInterface;

    public SportsScriptInterface(WebView webView, IScriptInterface scriptInterface) {
        this.mScriptInterface = scriptInterface;
    }

    @Override
    @JavascriptInterface
    public boolean getGestureQuit() {
        // False when no delegate is attached, so the page sees slide control as not taken over.
        return mScriptInterface != null && mScriptInterface.isSlideDisabled();
    }

    @Override
    @JavascriptInterface
    public void setGestureQuit(boolean enable) {
        if (mScriptInterface != null) {
            // The page's flag is passed unchanged to disableSlide.
            mScriptInterface.disableSlide(enable);
        }
    }

    /**
     * 单一页面分享
     */
    @JavascriptInterface
    public void setShareArticleInfo(String shareTitle, String lontTitle, String shareContent,
                                    String shareUrl, String shareImgUrl) {
        Loger.i(TAG, "setShareArticleInfo, shareTitle: " + shareTitle
                + ", lontTitle: " + lontTitle
                + ", shareContent: " + shareContent
                + ", shareUrl: " + shareUrl
                + ", shareImgUrl: " + shareImgUrl);

        if (mScriptInterface != null) {
            // The share object is built from the title, content, url and image url; with a null
            // delegate the values are only logged.
            mScriptInterface.enableShare(H5SharePO.newInstance(shareTitle, shareContent, shareUrl, shareImgUrl));
        }
    }

    /**
     * 设置H5页面标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        if (mScriptInterface != null) {
            mScriptInterface.setTitle(title);
        }
    }

    /**
     * 触发分享
     */
    @JavascriptInterface
    public void showActionMenu() {
        if (mScriptInterface != null) {
            mScriptInterface.triggerShare();
        }
    }

    /**
     * 同步会员的VIP状态
     */
    @JavascriptInterface
    public void sportsSyncVipStatus(JSONObject jsonObj) {
        Loger.d(TAG, "sportsSyncVipStatus ..., jsonObj: " + jsonObj);

        // Stays null when the page passes no object, which fails the "1" check below.
        String syncVipStatusRet = null;
        if (jsonObj != null) {
            // optString yields an empty string for a missing key, so a payload without the key
            // also skips the callback.
            syncVipStatusRet = jsonObj.optString(SPORTS_SYNC_VIP_RESULT);
        }

        // 如果设置了监听器，且存在有效的返回
        if (mScriptInterface != null
                && TextUtils.equals("1", syncVipStatusRet)) {

            mScriptInterface.onH5SportsSyncVipStatus();
        }
    }
}
