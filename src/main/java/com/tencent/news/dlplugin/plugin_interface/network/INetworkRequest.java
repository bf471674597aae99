/*
 * Declares a runtime service that builds and runs network requests through untyped handles. get
 * and post take a string and return an Object, and every other request method takes such an Object
 * as its first argument to set the URL, params, headers, body, cookie and common-param switches,
 * or extra info. response attaches an INetworkResponse, while execute and cancel act on the
 * handle. IBody is a separate service whose factories each return an Object body. STATUS_OK, the
 * ERROR_ codes and the two CANCELLED values are plain integer constants of this service.
 */
package com.tencent.news.dlplugin.plugin_interface.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface INetworkRequest extends IRuntimeService {
    String code = "0.1";
    String name = "request_service";

    int ERROR_ILLEGAL_URL = 16;
    int ERROR_NET_ACCESS = 4;
    int ERROR_NET_PROTOCOL = 15;
    int ERROR_NET_TIMEOUT = 5;
    int ERROR_NOT_FOUND = 10;
    int ERROR_NO_CONNECT = 2;
    int ERROR_NO_REGISTER = 3;
    int ERROR_PLUGIN_ERROR = -1;
    int ERROR_RESOLVE_ERROR = 11;
    int ERROR_RESPONSE_ERROR = 14;
    int ERROR_SELECTOR_ERROR = 12;
    int ERROR_SERVICE_ACCESS = 8;
    int ERROR_SOCKET_ERROR = 17;
    int ERROR_UNKNOWN_ERROR = 13;
    int ERROR_UNKNOWN_HOST = 9;
    int STATUS_OK = 1;
    int SYSTEM_CANCELLED = 7;
    int USER_CANCELLED = 6;

    void addParams(Object obj, HashMap<String, String> hashMap);

    void cancel(Object obj);

    void disableCommonUrlParams(Object obj, boolean z);

    void enableCookieHeader(Object obj, boolean z);

    Object execute(Object obj);

    Object get(String str);

    Object getExtraInfo(Object obj);

    Object post(String str);

    void response(Object obj, INetworkResponse iNetworkResponse);

    void setBody(Object obj, Object obj2);

    void setExtraInfo(Object obj, Object obj2);

    void setHeader(Object obj, HashMap<String, String> hashMap);

    void setUrl(Object obj, String str);

    /**
     * Success, failure and cancellation come back through three separate methods; onResponse gets
     * the body stream, a header map of name to value list, and an int.
     */
    public interface INetworkResponse extends IRuntimeService.IRuntimeResponse {
        String code = "0.1";
        void onResponse(InputStream inputStream, Map<String, List<String>> map, int i);

        void onFail(Throwable th, String str, int i);

        void onCancel();
    }

    /**
     * Body builders form their own service with their own name, so they are looked up apart from
     * the request service.
     */
    public interface IBody extends IRuntimeService {
        String code = "0.1";
        String name = "body_service";

        Object bytes(byte[] bArr, String str);

        Object fromBody(HashMap<String, String> hashMap);

        Object jsonBody(HashMap<String, String> hashMap);

        Object multiPart(List<Object> list);

        Object stream(InputStream inputStream, String str);
    }
}
