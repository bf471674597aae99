/*
 * Builds a $-separated key:value string for a sports VIP payment from the given source, page,
 * match and video ids. buildPayParams collects the non-empty arguments into a Bundle.
 * buildParamString then reads pay_source, mid and vid back out, in that order, after a fixed
 * prefix that holds the app's news version code.
 */
package com.tencent.news.sports.vip.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 体育VIP构建支付参数
 */
public class VipPayParams {
    private static final String TAG = VipPayParams.class.getSimpleName();

    public static String buildPayParams(String paySource, String payPage, String matchId, String cId, String vId) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(paySource)) {
            bundle.putString("pay_source", paySource);
        }
        if (!TextUtils.isEmpty(payPage)) {
            bundle.putString("pay_page", payPage);
        }
        if (!TextUtils.isEmpty(matchId)) {
            bundle.putString("mid", matchId);
        }
        if (!TextUtils.isEmpty(cId)) {
            bundle.putString("cid", cId);
        }
        if (!TextUtils.isEmpty(vId)) {
            bundle.putString("vid", vId);
        }
        return buildParamString(bundle);
    }

    private static String buildParamString(Bundle bundle) {
        String pcPrefix = "2";
        int pdId = 6;
        // With version code 100, paySource "a" and matchId "m", the result is
        // "$2:6$11:100$3:a$6:m". An empty value just leaves its segment out.
        String vVersion = "$" + pcPrefix + ":" + pdId + "$" + "11" + ":" + SystemUtil.getNewsVersionCode();
        if (null != bundle) {
            String paySource = bundle.getString("pay_source");
            if (!TextUtils.isEmpty(paySource)) {
                vVersion = vVersion + "$" + "3" + ":" + paySource;
            }

            String matchId = bundle.getString("mid");
            if (!TextUtils.isEmpty(matchId)) {
                vVersion = vVersion + "$" + "6" + ":" + matchId;
            }

            String vId = bundle.getString("vid");
            if (!TextUtils.isEmpty(vId)) {
                vVersion = vVersion + "$" + "8" + ":" + vId;
            }
        }
        return vVersion;
    }
}
