// Stand-in for the X5 web view SDK (com.tencent.smtt), not served: the answer to a page's location request, as android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
