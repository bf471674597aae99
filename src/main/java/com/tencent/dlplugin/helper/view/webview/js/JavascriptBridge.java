/*
 * Decodes a prompt message as a JSON call and finds a public, annotated method of the
 * ScriptInterface by name and argument count. It converts each JSON argument to that method's
 * parameter type and invokes the method by reflection. The chrome client feeds it onJsPrompt, and
 * both it and the web view client call attach, so callBack targets the web view that last prompted
 * or began loading.
 */
package com.tencent.dlplugin.helper.view.webview.js;

import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Carries page calls to a ScriptInterface. A page calls native code with
 * prompt('{"method":"name","args":[…]}'); the @JavascriptInterface method of that name and
 * argument count runs, and its result, encoded by the JsTransCoder, is the prompt's answer.
 */
public class JavascriptBridge {
    private final ScriptInterface scriptInterface;
    private final JsTransCoder transCoder;

    public JavascriptBridge(ScriptInterface scriptInterface, JsTransCoder transCoder) {
        this.scriptInterface = scriptInterface;
        this.transCoder = transCoder;
    }

    void attach(WebView view) {
        scriptInterface.setWebview(view);
    }

    /**
     * False when message is no bridge call, so the prompt is shown as usual.
     */
    boolean onJsPrompt(WebView view, String message, JsPromptResult result) {
        JSONObject call;
        try {
            // Malformed JSON or a null message means the prompt is no bridge call and is left to
            // the normal dialog.
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        // A missing method name becomes the empty string, which no Java method has; missing args
        // means zero arguments.
        String name = call.optString("method");
        JSONArray args = call.optJSONArray("args");
        int count = args == null ? 0 : args.length();
        // Among overloads of equal arity, the first one getMethods yields wins, and that order is
        // not specified.
        Method method = find(name, count);
        if (method == null) {
            return false;
        }
        // Attached before invoking, so a method that calls callBack reaches this very page.
        attach(view);
        try {
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                // A JSON value of the wrong kind, such as a string for an int parameter, throws
                // ClassCastException here and ends in the catch below.
                values[i] = convert(args.get(i), types[i]);
            }
            Object ret = method.invoke(scriptInterface, values);
            // ret has static type Object, so the varargs encode is chosen even when ret is a Map;
            // a null result confirms with an empty answer.
            result.confirm(ret == null ? "" : transCoder.encode(ret));
        } catch (Exception e) {
            // Any failure in converting, invoking or encoding cancels the prompt instead of
            // answering it, yet the call still counts as handled.
            result.cancel();
        }
        return true;
    }

    private Method find(String name, int count) {
        for (Method m : scriptInterface.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == count
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                return m;
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        // A JSON null becomes Java null for every type; for a primitive parameter invoke then
        // throws, and the prompt is cancelled.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value fits a String parameter: 5 becomes "5" and true becomes "true".
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed, so 2.9 passed to an int parameter becomes 2.
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Booleans pass unchanged, and anything else is parsed from its text: "TRUE" gives
            // true, while 1 gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        // Any other parameter type receives the raw org.json value, such as a JSONObject or a
        // JSONArray.
        return value;
    }
}
