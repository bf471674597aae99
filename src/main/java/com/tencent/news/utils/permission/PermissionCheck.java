package com.tencent.news.utils.permission;

import android.content.Context;

/**
 * @see #check(Context, PermissionFeature) 检查是否有某个功能权限，并可选择请求此权限
 * @see PermissionUtil
 */

public class PermissionCheck {
    /**
     * 检查是否有某个功能权限，如果没有则进入权限申请流程（不设置回调）
     *
     * @param context 用于获取 Activity
     * @param feature 权限功能对象
     * @return 返回权限是否已经获得
     */
    public static boolean check(Context context, PermissionFeature feature) {
        return check(context, feature, null);
    }

    /**
     * 检查是否有某个功能权限，如果没有则进入权限申请流程
     *
     * @param context  用于获取 Activity
     * @param feature  权限功能对象
     * @param callback 当用户选择结果时的回调接口
     * @return 返回权限是否已经获得
     */
    public static boolean check(Context context, PermissionFeature feature, PermissionFeature.RequestPermissionCallback callback) {
        // true means a missing permission starts the request flow.
        return check(context, feature, callback, true);
    }

    /**
     * 检查是否有某个功能权限，如果没有可以选择是否申请权限
     *
     * @param context    用于获取 Activity
     * @param feature    权限功能对象
     * @param callback   当用户选择结果时的回调接口
     * @param needToGrant 是否需要申请权限
     * @return 返回权限是否已经获得
     */
    public static boolean check(Context context, PermissionFeature feature, PermissionFeature.RequestPermissionCallback callback, boolean needToGrant) {
        // Returns false, meaning not granted, without storing the callback or starting a request.
        if ((context == null) || (feature == null)) {
            return false;
        }

        final int requestCode = feature.getRequestCode();
        final String[] permissions = feature.getPermissions();
        // The callback is stored on the feature object shared by this request code. It replaces
        // any earlier callback, even with null, so results reach only the latest caller.
        feature.setGetPermissionCallback(callback);
        return PermissionUtil.checkOrRequestPermissions(context, requestCode, needToGrant, permissions);
    }
}
