/*
 * Callback target of a TnRequest. All three outcome methods reach it only through TnRequest's
 * deliver step.
 */
package com.tencent.dlplugin.helper.network.response;

/**
 * The outcome of a TnRequest. The body goes through getParser (a null parser gives a null
 * value); responseMain picks the main thread for the calls, else they come on the network thread.
 */
public interface TnResponse<T> {

    Parser<T> getParser();

    boolean responseMain();

    void onResponse(T response, int responseCode);

    /**
     * errorCode is one of INetworkRequest's error constants, such as ERROR_NO_REGISTER or
     * ERROR_RESPONSE_ERROR.
     */
    void onFailImpl(Throwable throwable, String message, int errorCode);

    void onCancelImpl();
}
