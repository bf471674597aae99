/*
 * Stand-in for the news app's HTTP stack (INetworkRequest, INetworkRequest.IBody): real HTTP with
 * HttpURLConnection on a background thread. With the system property
 * sports.server=http://127.0.0.1:PORT every request goes to that server, keeping path and query. Like the
 * host's stack, it sends the signed-in user's cookie (LoginService) with each request.
 */
package com.tencent.news.dlplugin.host;

import com.tencent.news.dlplugin.plugin_interface.network.INetworkRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkService extends HostService {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public final Body body = new Body();

    /**
     * The url the request really goes to (see sports.server).
     */
    static URL target(String url) throws IOException {
        URL u = new URL(url);
        String server = System.getProperty("sports.server");
        if (server == null || server.isEmpty()) {
            return u;
        }
        return new URL(server + u.getPath() + (u.getQuery() == null ? "" : "?" + u.getQuery()));
    }

    static class Request {
        final String method;
        String url;
        final Map<String, String> params = new LinkedHashMap<>();
        Form body;
        INetworkRequest.INetworkResponse response;
        volatile boolean cancelled;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }
    }

    /**
     * A url-encoded form body.
     */
    static class Form {
        final String encoded;

        Form(Map<String, String> fields) {
            encoded = encode(fields);
        }
    }

    static String encode(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public Object get(String url) {
        return new Request("GET", url);
    }

    public Object post(String url) {
        return new Request("POST", url);
    }

    public void setUrl(Object request, String url) {
        ((Request) request).url = url;
    }

    public void addParams(Object request, HashMap<String, String> params) {
        if (params != null) {
            ((Request) request).params.putAll(params);
        }
    }

    public void setBody(Object request, Object body) {
        ((Request) request).body = (Form) body;
    }

    public void response(Object request, INetworkRequest.INetworkResponse response) {
        ((Request) request).response = response;
    }

    public void cancel(Object request) {
        ((Request) request).cancelled = true;
    }

    /**
     * Sends the request on a background thread; the outcome goes to its response.
     */
    public Object execute(final Object request) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                send((Request) request);
            }
        });
        return request;
    }

    private static void send(Request r) {
        INetworkRequest.INetworkResponse out = r.response;
        try {
            String url = r.url;
            String form = r.body != null ? r.body.encoded : null;
            if (!r.params.isEmpty()) {
                if ("GET".equals(r.method)) {
                    url += (url.contains("?") ? "&" : "?") + encode(r.params);
                } else {
                    form = (form == null || form.isEmpty() ? "" : form + "&") + encode(r.params);
                }
            }
            HttpURLConnection conn = (HttpURLConnection) target(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(r.method);
            conn.setRequestProperty("Cookie", new LoginService.UserInfo().createCookieStr());
            if ("POST".equals(r.method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write((form == null ? "" : form).getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            if (r.cancelled) {
                conn.disconnect();
                if (out != null) {
                    out.onCancel();
                }
                return;
            }
            if (code < 200 || code >= 300) {
                conn.disconnect();
                if (out != null) {
                    out.onFail(new IOException("HTTP " + code), "HTTP " + code, INetworkRequest.ERROR_RESPONSE_ERROR);
                }
                return;
            }
            InputStream in = conn.getInputStream();
            try {
                if (out != null) {
                    out.onResponse(in, conn.getHeaderFields(), code);
                }
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (UnknownHostException e) {
            fail(out, e, INetworkRequest.ERROR_UNKNOWN_HOST);
        } catch (SocketTimeoutException e) {
            fail(out, e, INetworkRequest.ERROR_NET_TIMEOUT);
        } catch (IOException e) {
            fail(out, e, INetworkRequest.ERROR_NET_ACCESS);
        }
    }

    private static void fail(INetworkRequest.INetworkResponse out, Exception e, int code) {
        if (out != null) {
            out.onFail(e, e.toString(), code);
        }
    }

    /**
     * Request bodies (INetworkRequest.IBody).
     */
    public static class Body extends HostService {

        public Object fromBody(HashMap<String, String> fields) {
            return new Form(fields);
        }
    }
}
