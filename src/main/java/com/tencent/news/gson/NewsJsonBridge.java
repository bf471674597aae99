/*
 * Holds the handler for Gson parse failures. If nothing is injected, getBridge lazily creates a
 * default that answers true for every failure. Passing null to inject makes the next getBridge
 * recreate that default.
 */
package com.tencent.news.gson;

public class NewsJsonBridge {

    private static INewsJsonBridge sBridge;

    public static INewsJsonBridge getBridge() {
        if (sBridge == null) {
            sBridge = new INewsJsonBridge() {
                @Override
                public boolean handleGsonParseFailed(final Object dest, final String jsonString, final Throwable th) {
                    return true;
                }
            };
        }
        return sBridge;
    }

    public static void inject(INewsJsonBridge bridge) {
        sBridge = bridge;
    }
}
