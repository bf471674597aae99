/*
 * Turns a qqsportsplugin scheme URI into an AppJumpParam: pageType becomes the jump type and every
 * other query parameter becomes a string param.
 */
package com.tencent.news.sports.jumpdata;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.util.Set;

public class SchemeUtil {
    private static final String TAG = "SchemeUtil";
    private static final String SCHEME_PREFIX = "qqsportsplugin";
    /**
     * 解析形如 qqsportsplugin://...?pageType=2 的链接
     */
    public static AppJumpParam parseFromUri(Uri data) {
        // Stays null, and is returned as null, for a null URI, another scheme, or a query without
        // pageType.
        AppJumpParam jumpData = null;
        if (data != null) {
            Loger.e(TAG, "scheme = " + data.getScheme());
            if (TextUtils.equals(SCHEME_PREFIX, data.getScheme())) {
                Set<String> keySet = data.getQueryParameterNames();
                Loger.d(TAG, "getQueryParameterNames = " + keySet);

                if (!CollectionUtils.isEmpty(keySet) && keySet.contains("pageType")) {
                    String pageTypeStr = data.getQueryParameter("pageType");
                    Loger.d(TAG, "pageTypeStr = " + pageTypeStr);
                    jumpData = AppJumpParam.newInstance(NumberUtils.optInt(pageTypeStr));
                    for (String key : keySet) {
                        if (!TextUtils.equals(key, "pageType")) {
                            jumpData.putParam(key, data.getQueryParameter(key));
                        }
                    }
                }
            }
        }
        return jumpData;
    }
}
