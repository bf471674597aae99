/*
 * Builds H5 payment page URLs by appending URL-encoded query parameters to a base URL. Each
 * builder starts from base + "?" and appends every non-empty argument in its own fixed order,
 * leaving empty ones out entirely. appendParam handles the separators, and the result is returned
 * as a string. A null base URL makes the StringBuilder constructor throw NullPointerException.
 */
package com.tencent.news.sports.vip.helper;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.URLUtils;

import java.io.UnsupportedEncodingException;

public class H5PayHelper {
    private static final String TAG = "H5PayHelper";

    private static final String SCENE_FROM = "sceneFrom";

    /**
     * Returns without change when the name or the value is null or empty. "&" is added only when
     * the buffer does not already end in "&" or "?", so the first parameter after the builder's
     * "?" gets no separator. Example: "base?" plus memberId=1 gives "base?memberId=1", and cid=2
     * then gives "base?memberId=1&cid=2".
     */
    public static void appendParam(StringBuilder buffer, String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        // The whole buffer is copied to a string only so its last character can be checked.
        String temp = buffer.toString();
        if (!temp.endsWith("&") && !temp.endsWith("?")) {
            buffer.append("&");
        }

        // Only the value is URL-encoded; the name is appended as given. An encoding failure is
        // logged and not rethrown.
        try {
            buffer.append(name);
            buffer.append("=");
            buffer.append(URLUtils.urlEncode(value));
        } catch (UnsupportedEncodingException e) {
            Loger.e(TAG, e);
        }
    }

    /**
     * Parameter order is memberId, operateType, cid, vid, serviceId, mid, info_remark, sceneFrom.
     * When every argument is empty the result is just the base URL followed by "?".
     */
    public static String getH5PayUrl(String basePayUrl, String sceneFrom, String info_remark,
                                     String memberId, String operateType, String cid, String vid,
                                     String serviceId, String mid) {
        StringBuilder buffer = new StringBuilder(basePayUrl);
        buffer.append("?");

        if (!TextUtils.isEmpty(memberId)) {
            appendParam(buffer, "memberId", memberId);
        }

        if (!TextUtils.isEmpty(operateType)) {
            appendParam(buffer, "operateType", operateType);
        }

        if (!TextUtils.isEmpty(cid)) {
            appendParam(buffer, "cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            appendParam(buffer, "vid", vid);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(buffer, "serviceId", serviceId);
        }

        if (!TextUtils.isEmpty(mid)) {
            appendParam(buffer, "mid", mid);
        }

        if (!TextUtils.isEmpty(info_remark)) {
            appendParam(buffer, "info_remark", info_remark);
        }

        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(buffer, SCENE_FROM, sceneFrom);
        }

        return buffer.toString();
    }

    /**
     * Same order as the pay URL, with open_type placed first.
     */
    public static String getH5TeamSelectUrl(String basePayUrl, String sceneFrom, String infoRemark,
                                     String openType, String memberId, String operateType,
                                     String cid, String vid, String serviceId, String mid) {
        StringBuilder buffer = new StringBuilder(basePayUrl);
        buffer.append("?");

        if (!TextUtils.isEmpty(openType)) {
            appendParam(buffer, "open_type", openType);
        }

        if (!TextUtils.isEmpty(memberId)) {
            appendParam(buffer, "memberId", memberId);
        }

        if (!TextUtils.isEmpty(operateType)) {
            appendParam(buffer, "operateType", operateType);
        }

        if (!TextUtils.isEmpty(cid)) {
            appendParam(buffer, "cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            appendParam(buffer, "vid", vid);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(buffer, "serviceId", serviceId);
        }

        if (!TextUtils.isEmpty(mid)) {
            appendParam(buffer, "mid", mid);
        }

        if (!TextUtils.isEmpty(infoRemark)) {
            appendParam(buffer, "info_remark", infoRemark);
        }

        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(buffer, SCENE_FROM, sceneFrom);
        }

        return buffer.toString();
    }

    /**
     * 对用户进行升级（如普通会员升级成高级会员),或者是会员续费
     */
    public static String getH5UpgradeUrl(String baseUpdateUrl, String sceneFrom, String infoRemark,
                                     String operateType, String mid,
                                     String memberId, String serviceId, String packageId,
                                     String competitionId) {
        // This builder uses a different order: info_remark, mid, memberId, operateType, serviceId,
        // packageId, competitionId, sceneFrom. It has no cid or vid.
        StringBuilder buffer = new StringBuilder(baseUpdateUrl);
        buffer.append("?");

        if (!TextUtils.isEmpty(infoRemark)) {
            appendParam(buffer, "info_remark", infoRemark);
        }

        if (!TextUtils.isEmpty(mid)) {
            appendParam(buffer, "mid", mid);
        }

        if (!TextUtils.isEmpty(memberId)) {
            appendParam(buffer, "memberId", memberId);
        }

        if (!TextUtils.isEmpty(operateType)) {
            appendParam(buffer, "operateType", operateType);
        }

        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(buffer, "serviceId", serviceId);
        }

        if (!TextUtils.isEmpty(packageId)) {
            appendParam(buffer, "packageId", packageId);
        }

        if (!TextUtils.isEmpty(competitionId)) {
            appendParam(buffer, "competitionId", competitionId);
        }

        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(buffer, SCENE_FROM, sceneFrom);
        }

        return buffer.toString();
    }
}
