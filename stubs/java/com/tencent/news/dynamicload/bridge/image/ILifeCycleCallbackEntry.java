// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): a screen that ends the loads registered
// with it when it is destroyed.
package com.tencent.news.dynamicload.bridge.image;

public interface ILifeCycleCallbackEntry {

    void registerLifeCycleCallback(ILifeCycleCallback callback);
}
