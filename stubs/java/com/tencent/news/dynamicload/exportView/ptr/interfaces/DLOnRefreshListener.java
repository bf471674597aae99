// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the pull-to-refresh callback of the
// host's expandable list.
package com.tencent.news.dynamicload.exportView.ptr.interfaces;

public interface DLOnRefreshListener {
    void onRefresh();
}
