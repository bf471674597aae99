/*
 * Resolves base URLs for network requests by server environment and request type. The static table
 * is keyed by the server type that IServerStatus reports, using the URL_TYPE constants as keys: 1
 * is Release, 2 is DebugUrl, 3 is PreRelease and 4 is Develop. getBaseUrl picks the environment
 * and then lets that Url subclass choose by request type.
 */
package com.tencent.news.sports.worldcup;

import android.util.SparseArray;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.network.IServerStatus;

public class BaseUrl {
    private static SparseArray<Url> urls = new SparseArray<>();
    public static final int URL_TYPE_READ = 0;
    public static final int URL_TYPE_WRITE = 1;
    public static final int URL_TYPE_CND = 2;
    public static final int URL_TYPE_UPLOAD = 3;
    public static final int URL_TYPE_IMAGE_TEXT_LIVE = 4;


    /**
     * Obtained once when the class loads. If it is null, getBaseUrl always uses the entry at key
     * 1.
     */
    private static IServerStatus serverStatus = RepluginRuntime.getRuntime().getRuntimeService(IServerStatus.class);

    static {
        urls.put(URL_TYPE_CND, new DebugUrl());
        urls.put(URL_TYPE_IMAGE_TEXT_LIVE, new Develop());
        urls.put(URL_TYPE_UPLOAD, new PreRelease());
        urls.put(URL_TYPE_WRITE, new Release());
    }

    public static String getBaseUrl(int type) {
        // 默认使用正式环境（服务器类型 1）
        int serverType = 1;
        if (serverStatus != null) {
            serverType = serverStatus.getServerType();
        }

        // A server type with no entry, such as 0, falls back to Release at key 1, so url is never
        // null here.
        Url url = urls.get(serverType);
        if (url == null) {
            url = urls.get(1);
        }
        return url.getBaseUrl(type);
    }

    private abstract static class Url {
        abstract String getBaseUrl(int type);
    }

    private static class Release extends Url {

        @Override
        String getBaseUrl(int type) {
            // Read, and any type without its own case, get the read host. Write, upload and live
            // each get a dedicated host.
            switch (type) {
                case URL_TYPE_READ:
                    return "https://r.news.example/";
                case URL_TYPE_WRITE:
                    return "http://w.news.example/";
                case URL_TYPE_UPLOAD:
                    return "http://f.news.example/";
                case URL_TYPE_IMAGE_TEXT_LIVE:
                    return "http://zhibo.news.example/";
                default:
                    return "https://r.news.example/";
            }
        }
    }

    private static class Develop extends Url {

        @Override
        String getBaseUrl(int type) {
            // Only upload has its own host here. Write and live requests go to the development
            // host.
            switch (type) {
                case URL_TYPE_READ:
                    return "https://dev.news.example/";
                case URL_TYPE_UPLOAD:
                    return "http://f.news.example/";
                default:
                    return "https://dev.news.example/";
            }
        }
    }

    private static class PreRelease extends Url {

        @Override
        String getBaseUrl(int type) {
            // Every request type maps to the same address in this environment.
            return "http://203.0.113.25/";
        }
    }

    private static class DebugUrl extends Url {

        @Override
        String getBaseUrl(int type) {
            return "http://debug.news.example/";
        }
    }
}
