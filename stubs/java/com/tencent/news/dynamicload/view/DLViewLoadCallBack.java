// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the answer to DLViewManager.getDLView.
package com.tencent.news.dynamicload.view;

public interface DLViewLoadCallBack {

    void onLoadSuccess(DLBaseView view);

    void onLoadError(String msg);
}
