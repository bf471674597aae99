// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the reason a request failed,
// handed to DLHttpDataResponse.onHttpRecvError.
package com.tencent.news.dynamicload.bridge.http;

public enum DLHttpCode {
    /** The server could not be reached or the connection broke. */
    ERROR_NET_ACCESS,
    /** The server answered with a status other than 2xx. */
    ERROR_HTTP_STATUS
}
