// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the features whose permissions
// DLPluginHelper.checkPermission checks.
package com.tencent.news.dynamicload.bridge.permission;

public class DLPermission {

    /** Taking a photo for a post: the camera permission. */
    public static final int PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO = 1;
}
