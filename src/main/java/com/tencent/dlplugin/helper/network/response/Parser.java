/*
 * Converts a response stream into the typed value TnRequest passes on.
 */
package com.tencent.dlplugin.helper.network.response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a response body into the value handed to TnResponse.onResponse.
 */
public interface Parser<T> {
    T parse(InputStream is) throws IOException;
}
