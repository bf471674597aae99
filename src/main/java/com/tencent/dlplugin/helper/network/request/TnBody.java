/*
 * Request bodies that stay plain data on the plug-in side until TnRequest.setBody converts them.
 * toRemote then turns them into the host's body object through the INetworkRequest.IBody service.
 * formBody is the only concrete kind here.
 */
package com.tencent.dlplugin.helper.network.request;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.network.INetworkRequest;

import java.util.HashMap;

/**
 * A request body, made by the host's body service when it is set on a request.
 */
public abstract class TnBody {

    public static TnFromBody formBody() {
        return new TnFromBody();
    }

    /**
     * Package-private, so only TnRequest converts bodies; the result is the host's opaque body
     * object.
     */
    abstract Object toRemote(INetworkRequest.IBody service);

    static INetworkRequest.IBody service() {
        // Looked up again on each call, not cached.
        return RepluginRuntime.getRuntime().getRuntimeService(INetworkRequest.IBody.class);
    }

    /**
     * A url-encoded form.
     */
    public static class TnFromBody extends TnBody {
        /**
         * A HashMap keeps no parameter order, and a repeated key replaces its earlier value.
         */
        private final HashMap<String, String> params = new HashMap<>();

        public TnFromBody addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        @Override
        Object toRemote(INetworkRequest.IBody service) {
            return service.fromBody(params);
        }
    }
}
