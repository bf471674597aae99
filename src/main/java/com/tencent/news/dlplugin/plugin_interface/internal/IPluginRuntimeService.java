/*
 * Bundle-in, Bundle-out request handler that IServiceRegister.register hands to the host.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * A plug-in service registered with the host under a name; the host calls request.
 */
public interface IPluginRuntimeService extends IRuntimeService {

    /**
     * The returned Bundle is the direct answer; response reports onSuccess with a Bundle, or
     * onFail with an error string and a Bundle.
     */
    Bundle request(String request, Bundle bundle, IReflectPluginRuntimeResponse response);

    interface IReflectPluginRuntimeResponse extends IRuntimeService.IRuntimeResponse {
        void onSuccess(Bundle bundle);

        void onFail(String error, Bundle bundle);
    }
}
