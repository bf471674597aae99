/*
 * Wraps a host-side request object ("remote") that the host's INetworkRequest service creates in
 * get or post. Every setter forwards to that service straight away. request() registers a callback
 * adapter and then calls execute; results, failures and cancels go through deliver to the
 * TnResponse, on the main thread when it asks for that. The response is read when request() runs,
 * so response(...) has to be set before it.
 */
package com.tencent.dlplugin.helper.network.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.network.response.Parser;
import com.tencent.dlplugin.helper.network.response.TnResponse;
import com.tencent.news.dlplugin.plugin_interface.network.INetworkRequest;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request sent by the host's network service: build it with get/post and the setters,
 * give it a response, then request().
 */
public class TnRequest {
    /**
     * Single handler on the main looper, shared by all requests for posting callbacks.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final INetworkRequest service;
    /**
     * Opaque request object owned by the host; every service call passes it back. It is null when
     * the host's get/post returned none.
     */
    private final Object remote;
    private TnResponse response;

    private TnRequest(INetworkRequest service, Object remote) {
        this.service = service;
        this.remote = remote;
    }

    private static INetworkRequest service() {
        return RepluginRuntime.getRuntime().getRuntimeService(INetworkRequest.class);
    }

    public static TnRequest get(String url) {
        INetworkRequest service = service();
        // The service is fetched once here and kept, so every later call on this request uses the
        // same instance.
        return new TnRequest(service, service.get(url));
    }

    public static TnRequest post(String url) {
        INetworkRequest service = service();
        return new TnRequest(service, service.post(url));
    }

    public TnRequest setUrl(String url) {
        service.setUrl(remote, url);
        return this;
    }

    public TnRequest addParams(HashMap<String, String> params) {
        service.addParams(remote, params);
        return this;
    }

    public TnRequest setBody(TnBody body) {
        // The body is converted at the moment it is set, using the body service current at that
        // time.
        service.setBody(remote, body.toRemote(TnBody.service()));
        return this;
    }

    public TnRequest response(TnResponse response) {
        this.response = response;
        return this;
    }

    /**
     * Sends the request. A request the host could not make (no service) fails at once.
     */
    public void request() {
        // Captured in a final local so the anonymous callbacks can use it. A response set later
        // does not affect a request already sent.
        final TnResponse r = response;
        // No remote request means nothing can be sent. The failure is delivered with
        // ERROR_NO_REGISTER and the service is never called.
        if (remote == null) {
            deliver(r, new Runnable() {
                @Override
                public void run() {
                    r.onFailImpl(new IllegalStateException("no network service"), "no network service",
                            INetworkRequest.ERROR_NO_REGISTER);
                }
            });
            return;
        }
        service.response(remote, new INetworkRequest.INetworkResponse() {
            @Override
            public void onResponse(InputStream inputStream, Map<String, List<String>> headers, final int code) {
                final Object value;
                try {
                    // When there is no response or no parser, the stream is not read and the value
                    // passed on is null.
                    Parser parser = r == null ? null : r.getParser();
                    value = parser == null ? null : parser.parse(inputStream);
                } catch (final Exception e) {
                    // A parse error is sent down the same onFail path as a host failure, but with
                    // ERROR_RESPONSE_ERROR and the exception text as message.
                    onFail(e, e.toString(), INetworkRequest.ERROR_RESPONSE_ERROR);
                    return;
                }
                deliver(r, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only if deliver found a non-null response, so r is not null here.
                        r.onResponse(value, code);
                    }
                });
            }

            @Override
            public void onFail(final Throwable th, final String message, final int errorCode) {
                deliver(r, new Runnable() {
                    @Override
                    public void run() {
                        r.onFailImpl(th, message, errorCode);
                    }
                });
            }

            @Override
            public void onCancel() {
                deliver(r, new Runnable() {
                    @Override
                    public void run() {
                        r.onCancelImpl();
                    }
                });
            }

            @Override
            public void onRawResponse(String raw) {
            }
        });
        // The callback is registered before execute, so it is in place when the host starts the
        // request.
        service.execute(remote);
    }

    public void cancel() {
        // Without a remote request nothing was started, so there is nothing to cancel.
        if (remote != null) {
            service.cancel(remote);
        }
    }

    /**
     * Picks the thread for a callback. A null response drops it. If responseMain is true and the
     * caller is off the main thread, the call is posted to MAIN; otherwise it runs at once on the
     * current thread. For example, an onResponse from a network thread with responseMain true is
     * posted, while the same call made on the main thread runs inline.
     */
    private static void deliver(TnResponse r, Runnable call) {
        if (r == null) {
            return;
        }
        if (r.responseMain() && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(call);
        } else {
            call.run();
        }
    }
}
