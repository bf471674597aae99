// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the answer to
// DLImageManager.loadShareImage.
package com.tencent.news.dynamicload.bridge.image;

public interface DLImageListener {

    void onResponse(DLImageContainer container);

    void onReceiving(DLImageContainer container, int received, int total);

    void onError(DLImageContainer container);
}
