/*
 * Keeps a cached view of device connectivity in two static volatile fields, a connection kind and
 * a mobile generation. The singleton refreshes them from ConnectivityManager when it receives a
 * broadcast or when checkNetStatus is called. The static readers isWIFI, isMobile, isAvailable,
 * getNetworkType and isHighSpeedNetwork only read the cache and never query the system themselves.
 * Until the first refresh runs, netStatus holds its default of 0, which equals
 * NETSTATUS_INAVAILABLE, so every reader reports no network.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.news.dlplugin.report.utils.Utils;

public class NetStatusReceiver extends BroadcastReceiver {
    static final int NETWORK_SUBTYPE_2G = 2;
    static final int NETWORK_SUBTYPE_3G = 3;
    static final int NETWORK_SUBTYPE_4G = 4;
    static final int NETWORK_SUBTYPE_UNKNOWN = 0;
    private static final String TAG = "TNTinker.NetStatus";
    static final int NETSTATUS_INAVAILABLE = 0;
    static final int NETSTATUS_WIFI = 1;
    static final int NETSTATUS_MOBILE = 2;
    /**
     * Written only by setupNetworkStatus under the instance lock, while the static readers take no
     * lock; volatile makes each write visible to them.
     */
    static volatile int netStatus;
    static volatile int netSubType = NETWORK_SUBTYPE_UNKNOWN;

    /**
     * Synchronized on the single instance so a broadcast and an on-demand check never interleave
     * their writes. Any exception inside the refresh, such as a missing connectivity service, is
     * logged and swallowed, which leaves the previous cached values in place.
     */
    private synchronized void checkIfNetStatusChanged(Context context) {
        try {
            setupNetworkStatus(context);
        } catch (Exception e) {
            Utils.log(TAG, "网络状态接收异常：" + e.getMessage());
        }
    }

    public static boolean checkNetStatus(Context context) {
        getInstance().checkIfNetStatusChanged(context);
        return isAvailable();
    }

    public static NetStatusReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns "wifi", a mobile generation or "unknown". A mobile connection whose subtype is
     * NETWORK_SUBTYPE_UNKNOWN still reports "3g" through the default branch.
     */
    static String getNetworkType() {
        if (isWIFI()) {
            return "wifi";
        } else if (isMobile()) {
            switch (netSubType) {
                case NetStatusReceiver.NETWORK_SUBTYPE_2G: {
                    return "2g";
                }
                case NetStatusReceiver.NETWORK_SUBTYPE_3G: {
                    return "3g";
                }
                case NetStatusReceiver.NETWORK_SUBTYPE_4G: {
                    return "4g";
                }
                default: {
                    return "3g";
                }
            }
        } else {
            return "unknown";
        }
    }

    /**
     * Refreshes only when the cache says unavailable and forceCheck is set. A cached "available"
     * is returned without re-querying, so a connection lost since the last refresh goes unnoticed
     * here.
     */
    public static boolean isAvailable(Context context, boolean forceCheck) {
        boolean availableNow = (netStatus != NetStatusReceiver.NETSTATUS_INAVAILABLE);
        if (forceCheck && !availableNow) {
            availableNow = checkNetStatus(context);
        }
        return availableNow;
    }

    /**
     * A mobile connection counts only for 3G or 4G. An unknown subtype gives false, even though
     * getNetworkType reports it as "3g".
     */
    static boolean isHighSpeedNetwork() {
        return isWIFI() ||
                (isMobile() &&
                        (netSubType == NETWORK_SUBTYPE_3G || netSubType == NETWORK_SUBTYPE_4G));
    }

    public static boolean isMobile() {
        return netStatus == NETSTATUS_MOBILE;
    }

    public static boolean isWIFI() {
        return netStatus == NETSTATUS_WIFI;
    }

    /**
     * Maps TelephonyManager subtypes onto this class's generations: the five listed legacy types
     * become 2G, LTE becomes 4G, and NETWORK_TYPE_UNKNOWN stays unknown. Every other subtype,
     * including any not listed, falls to 3G.
     */
    private void setupMobileNetSubType(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            netSubType = NETWORK_SUBTYPE_UNKNOWN;
        } else {
            int netType = networkInfo.getSubtype();
            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN: {
                    netSubType = NETWORK_SUBTYPE_2G;
                    break;
                }
                case TelephonyManager.NETWORK_TYPE_LTE: {
                    netSubType = NETWORK_SUBTYPE_4G;
                    break;
                }
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    netSubType = NETWORK_SUBTYPE_UNKNOWN;
                    break;
                default: {
                    netSubType = NETWORK_SUBTYPE_3G;
                    break;
                }
            }
        }

    }

    private void setupNetworkStatus(Context context) {
        ConnectivityManager connMan = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMan
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMan
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfo = connMan.getActiveNetworkInfo();

        // Connecting counts the same as connected for both mobile and Wi-Fi.
        boolean isMobileAvailable = (mobileInfo != null && mobileInfo
                .isConnectedOrConnecting());
        boolean isWifiAvailable = (wifiInfo != null && wifiInfo
                .isConnectedOrConnecting());
        // True when nothing is up: either there is no active network and neither mobile nor Wi-Fi
        // is up, or an active network exists but is neither connected nor connecting.
        boolean isNetAvailable = (netInfo == null && !isMobileAvailable && !isWifiAvailable)
                || (netInfo != null && !netInfo.isConnectedOrConnecting());

        // Mobile is tested before Wi-Fi, so when both are up the status becomes mobile. netSubType
        // is updated only in this branch and the last one, so it keeps its old value when the
        // status is Wi-Fi or unavailable.
        if (isMobileAvailable) {
            netStatus = NETSTATUS_MOBILE;
            setupMobileNetSubType(mobileInfo);
            Utils.log(TAG, "[System]:网络处于移动网络");
        } else if (isWifiAvailable) {
            netStatus = NETSTATUS_WIFI;
            Utils.log(TAG, "[System]:网络处于Wifi网络");
        } else if (isNetAvailable) {
            netStatus = NETSTATUS_INAVAILABLE;
            Utils.log(TAG, "[System]:网络未连接");
        } else { // state is unclear: assume a 3G mobile connection
            netStatus = NETSTATUS_MOBILE;
            netSubType = NETWORK_SUBTYPE_3G;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkIfNetStatusChanged(context);
    }

    public static boolean isAvailable() {
        return netStatus != NetStatusReceiver.NETSTATUS_INAVAILABLE;
    }

    private NetStatusReceiver() {
    }

    private static final class InstanceHolder {
        private static final NetStatusReceiver INSTANCE = new NetStatusReceiver();
    }
}
