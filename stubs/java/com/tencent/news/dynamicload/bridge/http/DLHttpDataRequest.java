// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): an HTTP request that the host sends
// for the plug-in. It does the real request with HttpURLConnection; the system property
// sports.server=http://127.0.0.1:PORT, when set, replaces scheme, host and port of every URL (path and query stay),
// the same setting as the newer network stand-in. A request that needs auth carries the signed-in user's cookie.
package com.tencent.news.dynamicload.bridge.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dlplugin.host.LoginService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DLHttpDataRequest {

    private String url;
    private String tag;
    /** The HTTP method. */
    private String sort = "GET";
    private boolean gzip;
    private boolean needAuth;
    private boolean retry;
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    /** With auth the request carries the cookie of the user the host has signed in (LoginService). */
    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    /** Sends the request on a worker thread and answers response on the main thread. */
    public void start(final DLHttpDataResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int attempts = retry ? 2 : 1;
                DLHttpCode code = DLHttpCode.ERROR_NET_ACCESS;
                String result = null;
                for (int i = 0; i < attempts && code != null; i++) {
                    try {
                        HttpURLConnection connection = open(withParams());
                        connection.setRequestMethod(sort == null ? "GET" : sort.toUpperCase());
                        if (needAuth) {
                            connection.setRequestProperty("Cookie", new LoginService.UserInfo().createCookieStr());
                        }
                        if (gzip) {
                            connection.setRequestProperty("Accept-Encoding", "gzip");
                        }
                        int status = connection.getResponseCode();
                        if (status / 100 == 2) {
                            InputStream in = connection.getInputStream();
                            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                                in = new GZIPInputStream(in);
                            }
                            result = new String(readAll(in), "UTF-8");
                            code = null;
                        } else {
                            code = DLHttpCode.ERROR_HTTP_STATUS;
                            result = "HTTP " + status;
                        }
                        connection.disconnect();
                    } catch (IOException e) {
                        code = DLHttpCode.ERROR_NET_ACCESS;
                        result = String.valueOf(e);
                    }
                }
                final DLHttpCode finalCode = code;
                final String finalResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            return;
                        }
                        if (finalCode == null) {
                            response.onHttpRecvOK(DLHttpDataRequest.this, finalResult);
                        } else {
                            response.onHttpRecvError(DLHttpDataRequest.this, finalCode, finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    private String withParams() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : urlParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Opens a connection to url, sent to the server of the sports.server setting when it is set. */
    public static HttpURLConnection open(String url) throws IOException {
        String server = System.getProperty("sports.server");
        if (server != null && !server.isEmpty()) {
            Uri uri = Uri.parse(url);
            String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
            if (uri.getEncodedQuery() != null) {
                rest += "?" + uri.getEncodedQuery();
            }
            url = server.replaceAll("/+$", "") + rest;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
