/*
 * Sets or replaces one query parameter on a URL string and percent-encodes strings as UTF-8, as
 * static helpers on a class that cannot be instantiated. addUrlParam cuts off any fragment,
 * rewrites or appends key=value, and then puts the fragment back on the end.
 */
package com.tencent.news.sports.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: Url操作工具类.
 */
public class URLUtils {

    private static final String TAG = "URLUtils";

    private URLUtils() {
    }

    /***
     * Function:赋值添加url address上的key-value.<br />
     */
    public static String addUrlParam(String urlAddress, String key, String value) {
        if (TextUtils.isEmpty(urlAddress)) {
            return urlAddress;
        }

        // 放置于url末尾的参数
        String suffixParam = "";
        int suffixParamStartIdx = urlAddress.indexOf("#");
        // A '#' at index 0 is not split off, so a string that starts with '#' keeps it in the part
        // that is searched and extended.
        if (suffixParamStartIdx > 0) {
            suffixParam = urlAddress.substring(suffixParamStartIdx);
            urlAddress = urlAddress.substring(0, suffixParamStartIdx);
        }

        String urlOration = urlAddress;
        boolean found = false;

        try {
            // The lookbehind matches the key only at the start or right after '?' or '&', so
            // "akey=" is not taken for "key=". replaceAll rewrites every match. E.g. "a?x=1&key=2"
            // with value 9 becomes "a?x=1&key=9".
            Pattern p = Pattern.compile("(?<![^?&])" + Pattern.quote(key) + "=([^&]*)");
            Matcher m = p.matcher(urlAddress);
            if (m.find()) {
                found = true;
                urlOration = m.replaceAll(Matcher.quoteReplacement(key + "=" + value));
            }
        } catch (Throwable e) {
            Loger.e(TAG, "addUrlParam: " + e);
        }

        // 原始的url中如果没有当前参数
        if (!found) {
            // Uses '&' once a '?' exists, otherwise opens the query: "a" becomes "a?key=9".
            urlOration += (urlOration.contains("?") ? "&" : "?")
                    + key + "=" + value;
        }

        if (!TextUtils.isEmpty(suffixParam)) {
            urlOration += suffixParam;
        }

        return urlOration;
    }

    /***
     * Function: 将字符串按utf-8编码为url参数
     *
     * @throws java.io.UnsupportedEncodingException
     */
    public static String urlEncode(String s) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(s)) {
            // URLEncoder writes spaces as '+', so '+' becomes %20. %7E turns back into '~', and
            // '*', which URLEncoder leaves as is, becomes %2A. Null or empty input gives "".
            return URLEncoder.encode(s, "utf-8").replaceAll("\\+", "%20")
                    .replaceAll("%7E", "~").replaceAll("\\*", "%2A")
                    .replaceAll("\\|", "%7C");
        }
        return "";
    }
}
