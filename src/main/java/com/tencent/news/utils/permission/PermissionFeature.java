/*
 * Holds one permission feature: a name, four prompt texts, the permissions it needs, and a result
 * callback. Static helpers find a feature by request code by scanning
 * PermissionFeatureDef.ALL_PERMISSION_FEATURES, then return its texts, permissions or callback
 * with an empty fallback. The request code is computed from the name's hash, so a feature can be
 * found only once its name is set. The callback lives on the feature instance: it is set before a
 * request and cleared by request code afterwards.
 */
package com.tencent.news.utils.permission;

import android.content.Context;

/**
 * @see #getRequestDescriptionByRequestCode(int) 获取参数 requestCode 对应的权限的的介绍，可用于在权限申请弹框中显示
 * @see #getAfterDeniedDescriptionByRequestCode(int) 获取参数 requestCode 对应的权限的被拒绝描述，可用于在权限被拒绝后显示
 * @see #getAfterGrantDescriptionByRequestCode(int) 获取参数 requestCode 对应的权限获得的介绍，可用于在获得权限后显示
 * @see #getDeniedForeverDescriptionByRequestCode(int) 获取参数 requestCode 对应的权限被拒绝后的介绍，可用于在权限始终被拒绝后显示
 * @see #getPermissionCallbackByRequestCode(int) 获取参数 requestCode 对应的权限申请结果回调，可用于在结果回调时调用
 * @see #clearGetPermissionCallbackByRequestCode(int) 清空参数 requestCode 对应的权限申请结果回调，可用于在结果回调后清空回调
 */

public class PermissionFeature {
    /**
     * The request code is computed from this value, so it must be non-null before getRequestCode
     * or any static lookup reaches this instance.
     */
    String mFeatureName;
    String mRequestDescription;
    String mAfterGrantDescription;
    String mAfterDeniedDescription;
    String mDeniedForeverDescription;
    String[] mPermissions;
    /**
     * The feature holds one pending result callback at a time; it stays until it is overwritten or
     * cleared.
     */
    PermissionFeature.RequestPermissionCallback mGetPermissionCallback;

    /**
     * Leaves every field null, so setFeatureName must be called before this instance takes part in
     * code lookups.
     */
    public PermissionFeature() {
    }

    public PermissionFeature(String featureName,
                      String requestDescription,
                      String afterGrantDescription,
                      String afterDeniedDescription,
                      String deniedForeverDescription,
                      String... permissions) {
        mFeatureName = featureName;
        mRequestDescription = requestDescription;
        mAfterGrantDescription = afterGrantDescription;
        mAfterDeniedDescription = afterDeniedDescription;
        mDeniedForeverDescription = deniedForeverDescription;
        // The varargs array is stored as is, and getPermissions returns the same array object.
        mPermissions = permissions;
    }

    /**
     * 清空参数 requestCode 对应的权限申请结果回调接口。
     *
     * @param requestCode 标识权限的代码
     */
    public static void clearGetPermissionCallbackByRequestCode(int requestCode) {
        // An unknown code does nothing. Otherwise the callback on the instance found in the list
        // is reset to null.
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        if (feature != null) {
            feature.setGetPermissionCallback(null);
        }
    }

    /**
     * 获取参数 requestCode 对应的权限的被拒绝描述
     *
     * @param requestCode 标识权限的代码
     * @return 返回被拒绝描述
     */
    public static String getAfterDeniedDescriptionByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        // Returns "" only when no feature matches. A matching feature whose text is null returns
        // null, which is why callers test with TextUtils.isEmpty.
        return feature == null ? "" : feature.getAfterDeniedDescription();
    }

    /**
     * 获取参数 requestCode 对应的权限获得的介绍
     *
     * @param requestCode 标识权限的代码
     * @return 返回获得的介绍
     */
    public static String getAfterGrantDescriptionByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        return feature == null ? "" : feature.getAfterGrantDescription();
    }

    /**
     * 获取参数 requestCode 对应的权限始终被拒绝后的介绍。
     *
     * @param requestCode 标识权限的代码
     * @return 返回权限始终被拒绝后的介绍
     */
    public static String getDeniedForeverDescriptionByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        return feature == null ? "" : feature.getDeniedForeverDescription();
    }

    /**
     * 获取参数 requestCode 对应的权限申请结果回调。
     *
     * @param requestCode 标识权限的代码
     * @return 返回权限申请结果回调
     */
    public static PermissionFeature.RequestPermissionCallback getPermissionCallbackByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        // Returns null both for an unknown code and for a known feature with no callback set.
        return feature == null ? null : feature.getPermissionCallback();
    }

    /**
     * 根据 requestCode 在 PermissionFeatureDef 定义的数组里查找对应的 PermissionFeature。
     *
     * @param requestCode 标识权限的代码
     * @return 返回找到的 PermissionFeature，没有则返回 null
     */
    public static PermissionFeature getPermissionFeatureByRequestCode(int requestCode) {
        // A linear scan in array order where the first match wins. Each feature in the list needs
        // a non-null name, or isRequestCode throws.
        for (PermissionFeature feature : PermissionFeatureDef.ALL_PERMISSION_FEATURES) {
            if (feature.isRequestCode(requestCode)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * 根据 requestCode 返回对应权限的数组
     *
     * @param requestCode 标识权限的代码
     * @return 返回对应的权限数组
     */
    public static String[] getPermissionsByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        // An unknown code gives an empty array rather than null, so callers can iterate without a
        // check.
        return feature == null ? new String[0] : feature.getPermissions();
    }

    /**
     * 获取参数 requestCode 对应的权限的的介绍
     *
     * @param requestCode 标识权限的代码
     * @return 返回权限的的介绍
     */
    public static String getRequestDescriptionByRequestCode(int requestCode) {
        PermissionFeature feature = getPermissionFeatureByRequestCode(requestCode);
        return feature == null ? "" : feature.getRequestDescription();
    }

    public String getAfterDeniedDescription() {
        return mAfterDeniedDescription;
    }

    public String getAfterGrantDescription() {
        return mAfterGrantDescription;
    }

    public String getDeniedForeverDescription() {
        return mDeniedForeverDescription;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public PermissionFeature.RequestPermissionCallback getPermissionCallback() {
        return mGetPermissionCallback;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public int getRequestCode() {
        // The code is recomputed on every call: take the name's hashCode and drop the sign, so
        // -123 becomes 123. Renaming through setFeatureName changes the code, and lookups with the
        // old code will then miss this feature.
        return Math.abs(mFeatureName.hashCode());
    }

    public String getRequestDescription() {
        return mRequestDescription;
    }

    public boolean isRequestCode(int requestCode) {
        return requestCode == getRequestCode();
    }

    public void setFeatureName(String featureName) {
        mFeatureName = featureName;
    }

    public void setGetPermissionCallback(PermissionFeature.RequestPermissionCallback getPermissionCallback) {
        // Overwrites any earlier callback, so two overlapping requests for the same feature leave
        // only the later callback in place.
        mGetPermissionCallback = getPermissionCallback;
    }

    public void setRequestDesc(String requestDescription) {
        mRequestDescription = requestDescription;
    }

    public void setGrantDesc(String grantDescription) {
        mAfterGrantDescription = grantDescription;
    }

    public void setDeniedDesc(String deniedDescription) {
        mAfterDeniedDescription = deniedDescription;
    }

    public void setDeniedForeverDesc(String deniedForeverDescription) {
        mDeniedForeverDescription = deniedForeverDescription;
    }

    /**
     * A callback base class with default behaviour. Subclasses override only the hooks they need.
     */
    public static class RequestPermissionCallback {
        /**
         * 当用户始终拒绝权限时回调。创建 RequestPermissionCallback 类的子类
         * 实现本方法可以进一步处理当用户拒绝某权限，如引导用户开启权限。
         *
         * @param requestCode 申请权限的事项
         * @return 默认返回 false
         */
        public boolean onPermissionDeniedForever(int requestCode) {
            // The base implementation does nothing beyond returning false.
            return false;
        }

        /**
         * 当用户拒绝权限后回调。创建 RequestPermissionCallback 类的子类实现本方法可以进一步
         * 处理当用户拒绝某权限，如显示失败信息。
         *
         * @param context     用于显示Toast
         * @param requestCode 失败的申请权限的事项
         */
        public void onPermissionDenied(Context context, int requestCode) {
            // By default, shows the feature's after-denied toast; nothing appears if that text is
            // empty.
            PermissionDialog.showDeniedTips(context, requestCode);
        }

        /**
         * 当用户允许权限后回调。
         * 创建 RequestPermissionCallback 类的子类实现本方法可以进一步处理当用户允许某权限。
         *
         * @param context     用于显示Toast
         * @param requestCode 成功获得的申请权限的事项
         */
        public void onPermissionGrant(Context context, int requestCode) {
            // By default, shows the feature's after-grant toast; nothing appears if that text is
            // empty.
            PermissionDialog.showGrantTips(context, requestCode);
        }
    }
}
