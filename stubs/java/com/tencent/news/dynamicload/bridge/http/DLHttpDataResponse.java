// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the callback of a DLHttpDataRequest,
// called on the main thread.
package com.tencent.news.dynamicload.bridge.http;

public interface DLHttpDataResponse {

    void onHttpRecvOK(DLHttpDataRequest request, String body);

    void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg);

    void onHttpRecvCancelled(DLHttpDataRequest request);
}
