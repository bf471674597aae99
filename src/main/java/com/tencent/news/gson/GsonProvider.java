/*
 * Hands out one shared Gson, created lazily on first access through a holder class whose class
 * initialization makes the creation thread-safe.
 */
package com.tencent.news.gson;

import com.google.gson.Gson;

/**
 * Provide a gson instance
 */
public class GsonProvider {

    public static Gson getGsonInstance() {
        return GsonHolder.INSTANCE;
    }

    private static class GsonHolder
    {
        private static Gson INSTANCE;
        static
        {
            INSTANCE = new Gson();
        }
    }
}
