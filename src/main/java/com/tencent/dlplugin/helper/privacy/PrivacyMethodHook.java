/*
 * Single entry point for reading device and identity values: build fields, Wi-Fi data, the IMSI,
 * the secure Android id and activity queries. Each method passes straight through to the platform
 * call, turning a null manager, and for the IMSI a SecurityException, into null, or into an empty
 * list for activity queries.
 */
package com.tencent.dlplugin.helper.privacy;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The one place the plug-in reads device identity, so that such reads can be watched. A read the
 * system refuses gives null (or an empty list).
 */
public class PrivacyMethodHook {

    public static String getBuildBrand() {
        // Build fields are constants of the running system and need no permission.
        return Build.BRAND;
    }

    public static String getBuildDevice() {
        return Build.DEVICE;
    }

    public static String getBuildManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getBuildModel() {
        return Build.MODEL;
    }

    public static WifiInfo getConnectionInfo(WifiManager manager) {
        // A null manager gives null, not an exception.
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getMacAddress(WifiInfo info) {
        // Passes on whatever MAC value the platform reports.
        return info == null ? null : info.getMacAddress();
    }

    public static String getIMSI(TelephonyManager manager) {
        try {
            return manager == null ? null : manager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getSecureAndroidId(ContentResolver resolver, String name) {
        // name selects the Settings.Secure key to read.
        return Settings.Secure.getString(resolver, name);
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        // A null package manager gives a new empty, modifiable list, so callers can iterate
        // without a null check.
        return pm == null ? new ArrayList<ResolveInfo>() : pm.queryIntentActivities(intent, flags);
    }
}
