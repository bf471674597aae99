/*
 * Static helpers for reporting: a device id found through a chain of fallbacks, the app's version
 * code and name, and MD5 hex digests. Each value is cached in a static field after its first
 * successful lookup, so later calls skip the package manager and preference lookups.
 */
package com.tencent.news.dlplugin.report.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.news.dlplugin.report.ConfigInjector;

import java.security.MessageDigest;
import java.util.Random;

public class Utils {
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static int VERSION_CODE = -1;
    private static String VERSION_NAME;
    private static String DEV_ID;
    private static final boolean SHOW_LOG = false;

    /**
     * Tries, in order, the stored "devId" preference, ConfigInjector, and the secure Android id.
     * Only when all of these are empty does it generate an id, and only that generated id is
     * written back to the preference.
     */
    public static String getDevId(Context context) {
        if (TextUtils.isEmpty(DEV_ID)) {
            DEV_ID = SpReport.getString(context, "devId", null);
            if (TextUtils.isEmpty(DEV_ID)) {
                DEV_ID = ConfigInjector.getDevId();
            }
            if (TextUtils.isEmpty(DEV_ID)) {
                DEV_ID = PrivacyMethodHook.getSecureAndroidId(context.getContentResolver(), "android_id");
            }

            if(TextUtils.isEmpty(DEV_ID)){
                Random random = new Random();
                // The generated id is the current epoch millis followed by a random number from 0
                // to 999999, with no padding. For example, 1000 and 42 give "100042".
                SpReport.putString(context, "devId", DEV_ID = System.currentTimeMillis() + "" + random.nextInt(1000000));
            }
        }
        return DEV_ID;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. For byte -85 (0xAB), (0xAB
     * & 0xF0) >>> 4 is 10, giving 'a', and 0xAB & 0xF is 11, giving 'b'. The mask keeps the sign
     * extension of negative bytes out of the index.
     */
    private static String toHexStringNew(byte[] data) {
        final int N = data.length;
        StringBuilder ret = new StringBuilder(N * 2);
        for (int i = 0; i < N; i++) {
            ret.append(HEX[(data[i] & 0xF0) >>> 4]);
            ret.append(HEX[data[i] & 0xF]);
        }
        return ret.toString();
    }

    /**
     * Null gives "". Otherwise the string is encoded with the platform default charset, so an
     * empty string also ends as "".
     */
    public static String toMd5(String str) {
        if (str != null) {
            return toMd5(str.getBytes());
        } else {
            return "";
        }
    }

    /**
     * -1 marks "not yet read". A missing package or a code of 0 or less is stored as 1, so the
     * lookup happens only once.
     */
    public static int versionCode(Context context) {
        if (VERSION_CODE == -1) {
            PackageInfo pi = getPackageInfo(context);
            if (pi != null) {
                VERSION_CODE = pi.versionCode;
            }
            if (VERSION_CODE <= 0) {
                VERSION_CODE = 1;
            }
        }
        return VERSION_CODE;
    }

    /**
     * null marks "not yet read". A missing or empty name becomes "1.0" and stays cached.
     */
    public static String versionName(Context context) {
        if (VERSION_NAME == null) {
            PackageInfo pi = getPackageInfo(context);
            if (pi != null) {
                VERSION_NAME = pi.versionName;
            }
            if (TextUtils.isEmpty(VERSION_NAME)) {
                VERSION_NAME = "1.0";
            }
        }
        return VERSION_NAME;
    }

    public static void log(String tag, String msg) {
    }

    /**
     * Empty or null input gives "". Any failure from the digest gives the literal "error" instead
     * of throwing.
     */
    public static String toMd5(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            return toHexStringNew(algorithm.digest());
        } catch (Throwable throwable) {
            return "error";
        }
    }
}
