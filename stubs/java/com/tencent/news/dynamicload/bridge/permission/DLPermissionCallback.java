// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the answer to a permission check.
package com.tencent.news.dynamicload.bridge.permission;

public interface DLPermissionCallback {

    void onPermissionGrant(int feature);

    void onPermissionDenied(int feature);
}
