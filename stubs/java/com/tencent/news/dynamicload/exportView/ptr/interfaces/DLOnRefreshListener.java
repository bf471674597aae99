// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): told when a list asks to refresh.
package com.tencent.news.dynamicload.exportView.ptr.interfaces;

public interface DLOnRefreshListener {

    void onRefresh();
}
