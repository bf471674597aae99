/*
 * Base interface for cross-boundary services, with a nested base for every callback type.
 */
package com.tencent.news.dlplugin.plugin_interface;

import java.util.HashMap;

/**
 * Base of every host service and of every plug-in object handed to the host. The resolver asks a
 * host object for stringOnly(): false means it is called by reflection, method by method.
 */
public interface IRuntimeService {

    boolean stringOnly();

    /**
     * Keyed call with string parameters and a string result; response carries raw string replies.
     */
    String invoke(String key, HashMap<String, String> params, IRuntimeResponse response);

    /**
     * Base of every callback that crosses between plug-in and host.
     */
    interface IRuntimeResponse {
        void onRawResponse(String response);
    }
}
