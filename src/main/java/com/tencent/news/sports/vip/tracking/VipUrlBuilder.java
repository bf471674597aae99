/*
 * Builds sports VIP page URLs by adding query parameters to a base URL. Each of the three builders
 * copies the URL into a StringBuilder, appends "?", and passes each non-empty argument to
 * appendParam in a fixed order. appendParam places the "&" separators and URL-encodes each value.
 * The builders differ only in which arguments they accept and in what order, and none of them
 * keeps state.
 */
package com.tencent.news.sports.vip.tracking;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.URLUtils;

import java.io.UnsupportedEncodingException;

/**
 * 体育VIP 拼装URL
 */

public class VipUrlBuilder {
    /**
     * The query order is memberId, operateType, cid, vid, serviceId, mid, info_remark, sceneFrom,
     * whatever the argument order, and matchId is sent as info_remark. With only operateType "2"
     * and sceneFrom "feed" set, base "page" becomes "page?operateType=2&sceneFrom=feed", each
     * value passed through URLUtils.urlEncode. If every argument is empty, the result is the base
     * URL followed by a bare "?".
     */
    public static String buildUrl(
            String url,
            String sceneFrom,
            String matchId,
            String memberId,
            String operateType,
            String cid,
            String vid,
            String serviceId,
            String mid) {
        StringBuilder sb = new StringBuilder(url);
        // 拼装 properties
        sb.append("?");
        if (!TextUtils.isEmpty(memberId)) {
            appendParam(sb, "memberId", memberId);
        }
        if (!TextUtils.isEmpty(operateType)) {
            appendParam(sb, "operateType", operateType);
        }
        if (!TextUtils.isEmpty(cid)) {
            appendParam(sb, "cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            appendParam(sb, "vid", vid);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(sb, "serviceId", serviceId);
        }
        if (!TextUtils.isEmpty(mid)) {
            appendParam(sb, "mid", mid);
        }
        if (!TextUtils.isEmpty(matchId)) {
            appendParam(sb, "info_remark", matchId);
        }
        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(sb, "sceneFrom", sceneFrom);
        }
        return sb.toString();
    }

    /**
     * Works like buildUrl, except that open_type, taken from sports_lbs, comes first, right after
     * the "?". In its argument list sports_lbs sits between matchId and memberId, so positional
     * calls copied from buildUrl must shift their arguments.
     */
    public static String buildUrlWithOpenType(
            String url,
            String sceneFrom,
            String matchId,
            String sports_lbs,
            String memberId,
            String operateType,
            String cid,
            String vid,
            String serviceId,
            String mid) {
        StringBuilder sb = new StringBuilder(url);
        // 拼装 properties
        sb.append("?");
        if (!TextUtils.isEmpty(sports_lbs)) {
            appendParam(sb, "open_type", sports_lbs);
        }
        if (!TextUtils.isEmpty(memberId)) {
            appendParam(sb, "memberId", memberId);
        }
        if (!TextUtils.isEmpty(operateType)) {
            appendParam(sb, "operateType", operateType);
        }
        if (!TextUtils.isEmpty(cid)) {
            appendParam(sb, "cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            appendParam(sb, "vid", vid);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(sb, "serviceId", serviceId);
        }
        if (!TextUtils.isEmpty(mid)) {
            appendParam(sb, "mid", mid);
        }
        if (!TextUtils.isEmpty(matchId)) {
            appendParam(sb, "info_remark", matchId);
        }
        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(sb, "sceneFrom", sceneFrom);
        }
        return sb.toString();
    }

    /**
     * Emits info_remark, mid, memberId, operateType, serviceId, packageId, competitionId and
     * sceneFrom in that order, and takes no cid or vid. Its arguments also follow a different
     * order from the other two builders, with operateType and mid before memberId, so positional
     * calls cannot be copied across.
     */
    public static String buildPackageUrl(String url,
                                         String sceneFrom,
                                         String matchId,
                                         String operateType,
                                         String mid,
                                         String memberId,
                                         String serviceId,
                                         String packageId,
                                         String competitionId) {
        StringBuilder sb = new StringBuilder(url);
        // 拼装 properties
        sb.append("?");
        if (!TextUtils.isEmpty(matchId)) {
            appendParam(sb, "info_remark", matchId);
        }
        if (!TextUtils.isEmpty(mid)) {
            appendParam(sb, "mid", mid);
        }
        if (!TextUtils.isEmpty(memberId)) {
            appendParam(sb, "memberId", memberId);
        }
        if (!TextUtils.isEmpty(operateType)) {
            appendParam(sb, "operateType", operateType);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            appendParam(sb, "serviceId", serviceId);
        }
        if (!TextUtils.isEmpty(packageId)) {
            appendParam(sb, "packageId", packageId);
        }
        if (!TextUtils.isEmpty(competitionId)) {
            appendParam(sb, "competitionId", competitionId);
        }
        if (!TextUtils.isEmpty(sceneFrom)) {
            appendParam(sb, "sceneFrom", sceneFrom);
        }
        return sb.toString();
    }

    /**
     * Returns without change when key or value is null or empty, so callers may pass empty values
     * directly. A "&" is added only when the builder does not already end with "&" or "?". This
     * keeps the first pair right after "?" and separates the later ones.
     */
    public static void appendParam(StringBuilder sb, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String s = sb.toString();
        if (!s.endsWith("&") && !s.endsWith("?")) {
            sb.append("&");
        }
        // If urlEncode throws UnsupportedEncodingException, the exception is logged and the method
        // returns normally. At that point the key and "=" are already in the builder.
        try {
            sb.append(key).append("=").append(URLUtils.urlEncode(value));
        } catch (UnsupportedEncodingException e) {
            Loger.e("H5PayHelper", e);
        }
    }
}
