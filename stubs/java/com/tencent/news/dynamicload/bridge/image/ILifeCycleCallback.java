// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): a load that ends with its screen.
package com.tencent.news.dynamicload.bridge.image;

public interface ILifeCycleCallback {

    void onDestroy();
}
