/*
 * Gathers the host's analytics and device-data calls in one interface. The first part reports
 * events, begin and end calls with an event name, page and element marks (the Dt methods), clicks
 * and stay time. The rest are accessors for Build fields, device identifiers, location, telephony,
 * clipboard, Wi-Fi, Bluetooth and package queries. Each accessor that acts on a platform object
 * takes that object as its first parameter.
 */
package com.tencent.news.dlplugin.plugin_interface.report;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The host's event reporting, and the device accessors it guards.
 */
public interface IReportService extends IRuntimeService {
    String code = "0.1";
    String name = "report_service";

    /**
     * report, begin and end share one shape: an event name and a Properties table of its
     * parameters.
     */
    void report(String event, Properties properties);

    void begin(String event, Properties properties);

    void end(String event, Properties properties);

    /**
     * pageContent and elementContent are untyped Objects, so any page or element object can be
     * marked; pageId and eid give it an identifier.
     */
    void setDtPage(Object pageContent, String pageId, Map<String, Object> properties);

    /**
     * reSet and isModule are plain flags passed with the element mark.
     */
    void setDtElement(Object elementContent, String eid, boolean reSet, boolean isModule, Map<String, Object> properties);

    void onDtElementClick(Object elementContent, Map<String, Object> properties);

    /**
     * Stay time is reported as string pairs only, with no event name.
     */
    void reportStayTime(Map<String, String> properties);

    /**
     * Takes the root View of the page to traverse.
     */
    void forceDtTraversePage(View view);

    /**
     * Returns a map of string pairs.
     */
    Map<String, String> getGlobalParam();

    /**
     * Seven string getters named after android.os.Build fields: BOARD, BRAND, DEVICE, HARDWARE,
     * MANUFACTURER, MODEL and PRODUCT.
     */
    String getBuildBoard();

    String getBuildBrand();

    String getBuildDevice();

    String getBuildHardware();

    String getBuildManufacture();

    String getBuildModel();

    String getBuildProduct();

    /**
     * The identifier getters take no arguments, so the host alone decides where each value comes
     * from.
     */
    String getMac();

    String getImei();

    String getDevId();

    String getMeid();

    String getImsi();

    /**
     * A boolean the plug-in can set with setUserRequestingLocation and read back here.
     */
    boolean isUserRequestingLocation();

    void setUserRequestingLocation(boolean isRequesting);

    /**
     * From here on, parameters mirror a platform call with its receiver moved to the front; for
     * example, getLastKnownLocation(manager, provider) mirrors
     * manager.getLastKnownLocation(provider).
     */
    void locationRemoveUpdates(LocationManager locationManager, LocationListener listener);

    void locationRemoveUpdatesIntent(LocationManager locationManager, PendingIntent intent);

    Location getLastKnownLocation(LocationManager locationManager, String provider);

    /**
     * LocationProvider's three requires-queries, each taking only the provider.
     */
    boolean requiresNetwork(LocationProvider provider);

    boolean requiresSatellite(LocationProvider provider);

    boolean requiresCell(LocationProvider provider);

    boolean addGpsStatusListener(LocationManager locationManager, GpsStatus.Listener listener);

    /**
     * status is passed in as with LocationManager.getGpsStatus(status), which may fill and return
     * the same object.
     */
    GpsStatus getGpsStatus(LocationManager locationManager, GpsStatus status);

    List<CellInfo> getAllCellInfo(TelephonyManager manager);

    CellLocation getCellLocation(TelephonyManager manager);

    /**
     * Two getCellId overloads, chosen at compile time by the static location type: one for CDMA
     * and one for GSM.
     */
    int getCellId(CdmaCellLocation location);

    int getCellId(GsmCellLocation location);

    /**
     * events is the listen mask, as in TelephonyManager.listen.
     */
    void telephonyManagerListen(TelephonyManager manager, PhoneStateListener listener, int events);

    /**
     * callback is typed Object, like the GNSS callbacks below, so no telephony or GNSS callback
     * class appears in this interface's signatures.
     */
    void requestCellInfoUpdate(TelephonyManager manager, Executor executor, Object callback);

    void removeClipboardListener(ClipboardManager clipboardManager, ClipboardManager.OnPrimaryClipChangedListener listener);

    void addClipboardListener(ClipboardManager clipboardManager, ClipboardManager.OnPrimaryClipChangedListener listener);

    List<ScanResult> getScanResults(WifiManager manager);

    List<WifiConfiguration> getConfigureNetworks(WifiManager manager);

    boolean startScan(WifiManager manager);

    WifiInfo getConnectionInfo(WifiManager manager);

    String getBluetoothMacAddress(BluetoothAdapter adapter);

    List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags);

    /**
     * Each GNSS register call comes in two forms, without and with a Handler, matching the
     * platform's overloads.
     */
    boolean registerGnssStatusCallback(LocationManager locationManager, Object gnssStatusCallback);

    boolean registerGnssStatusCallback(LocationManager locationManager, Object gnssStatusCallback, Handler handler);

    boolean registerGnssNavigationMessageCallback(LocationManager locationManager, Object callback);

    boolean registerGnssNavigationMessageCallback(LocationManager locationManager, Object callback, Handler handler);

    boolean registerGnssMeasurementsCallback(LocationManager locationManager, Object callback);

    boolean registerGnssMeasurementsCallback(LocationManager locationManager, Object callback, Handler handler);

    /**
     * requestSingleUpdate and requestLocationUpdates keep the platform overloads: a Criteria or a
     * provider name selects the source, and a listener with an optional Looper or a PendingIntent
     * receives the result.
     */
    void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper);

    void requestSingleUpdate(LocationManager locationManager, Criteria criteria, PendingIntent intent);

    void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper);

    void requestSingleUpdate(LocationManager locationManager, String provider, PendingIntent intent);

    /**
     * As in LocationManager, minTime is in milliseconds and minDistance in metres.
     */
    void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, LocationListener listener, Looper looper);

    void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, PendingIntent intent);

    void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener);

    void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener, Looper looper);

    void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, PendingIntent intent);
}
