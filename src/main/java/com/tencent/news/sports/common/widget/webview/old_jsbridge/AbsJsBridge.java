/*
 * Base for handlers of the older URL-style calls from the page. parse turns text such as
 * "js_share({...})" into a BridgeMsg with a method name and raw parameters. Each subclass claims a
 * message in match and handles it in onAction, returning whether it acted.
 */
package com.tencent.news.sports.common.widget.webview.old_jsbridge;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;

/**
 * 为了保证老的协议继续可以使用
 */
public abstract class AbsJsBridge {

    public static final String TAG = "AbsJsBridge";

    // js to native new prefix
    private static final String NATIVE_NEW_PREFIX = "js_";

    /**
     * methodName and paramStr stay null when parsing fails, so no subclass will match the message.
     */
    public static class BridgeMsg {
        public String url; // 原url
        public String methodName;
        public String paramStr;

        BridgeMsg(String url) {
            this.url = url;
        }
    }

    /**
     * 解析url中传递的字符串，将其转换成native可用的数据
     */
    public static BridgeMsg parse(String url, String scheme) {
        // The url is kept even when the scheme cannot be parsed.
        BridgeMsg msg = new BridgeMsg(url);
        if (!TextUtils.isEmpty(scheme)) {
            // 去掉两边空白
            scheme = scheme.trim();

            // 去掉()
            int i1 = scheme.indexOf("(");
            // The last ")" is used so parameters containing parentheses stay whole; text after it
            // is dropped.
            int i2 = scheme.lastIndexOf(")");
            // i1 > 0 requires a name before "("; e.g. "js_close()" gives i1 = 8, i2 = 9, name
            // "js_close" and an empty param.
            if (i1 > 0 && i2 > i1) {
                String funcName = scheme.substring(0, i1);
                String param = scheme.substring(i1+1, i2);

                if (!TextUtils.isEmpty(param)) {
                    param = param.trim();
                }
                if (!TextUtils.isEmpty(funcName)) {
                    funcName = funcName.trim();
                }
                Loger.d(TAG, "funcName: " + funcName + ", param: " + param);
                // Names without the "js_" prefix are logged and left unset.
                if (!TextUtils.isEmpty(funcName) && funcName.startsWith(NATIVE_NEW_PREFIX)) {
                    msg.methodName = funcName;
                    msg.paramStr = param;
                } else {
                    // 函数名不正确
                    Loger.e(TAG, "wrong js2native function: " + funcName);
                }
            }
        }
        return msg;
    }

    /**
     * 是否是支持的方法
     */
    protected boolean isMethod(String methodName, String suffixMethod) {
        // An empty suffix never matches; "close" matches only "js_close".
        return !TextUtils.isEmpty(suffixMethod) && TextUtils.equals(methodName, NATIVE_NEW_PREFIX + suffixMethod);
    }

   /**
    * 当前对象是否支持(根据方法名判断)
    */
   public abstract boolean match(BridgeMsg msg);

   /**
    * 执行方法
    */
   public abstract boolean onAction(BridgeMsg msg);

    public void onDestroy() {}
}
