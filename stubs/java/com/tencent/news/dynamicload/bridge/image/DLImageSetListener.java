// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): told when DLAsyncImageViewProxy has set
// (or failed to set) the image of a URL into its view.
package com.tencent.news.dynamicload.bridge.image;

public interface DLImageSetListener {

    void onImageSet(int index, boolean isLoadFromCache, boolean isLoadSuccess, DLImageContainer container);
}
