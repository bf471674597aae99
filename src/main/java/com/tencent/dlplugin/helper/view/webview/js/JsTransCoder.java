/*
 * JavascriptBridge passes each non-null method result through the varargs form as its single
 * argument.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import java.util.Map;

/**
 * Turns Java values into JavaScript source: an argument list, or one object.
 */
public interface JsTransCoder {

    String encode(Object... params);

    String encode(Map<String, Object> param);
}
