/*
 * Provides one process-wide runtime through which plugin code reaches services of the hosting app.
 * init first picks a resolver, depending on whether the RePlugin host is already initialized, and
 * marks the runtime ready. It then injects a ConfigInjector configuration whose callbacks mostly
 * forward to the host's IReportService, or fall back to fixed defaults when that service was not
 * found. Every other public method first requires init to have run and then delegates to the
 * chosen resolver, so init must be called before any lookup, registration or wrapping.
 */
package com.tencent.dlplugin;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.util.Log;

import com.qihoo360.replugin.RePluginEnv;
import com.qihoo360.replugin.RePluginFramework;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.dlplugin.plugin.PluginServiceResolver;
import com.tencent.dlplugin.singleton.IPCServiceResolver;
import com.tencent.dlplugin.system.EventReporter;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IServiceRegister;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;
import com.tencent.news.dlplugin.report.ConfigInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Singleton: the constructor is private and the only instance is created eagerly in mIns, so
 * getRuntime() and this inside init refer to the same object.
 */
public class RepluginRuntime {
    private static final String TAG = "runtime";
    /**
     * Assigned by init and null until then, which is why each accessor goes through checkInit
     * before touching it.
     */
    private ServiceResolver resolver;
    /**
     * Set to true in init right after resolver is assigned and never reset; checkInit reads it.
     */
    private boolean mInited = false;

    /**
     * Created when the class loads, so getRuntime() never returns null and needs no lazy creation.
     */
    private static RepluginRuntime mIns = new RepluginRuntime();

    private RepluginRuntime() {
    }

    /**
     * Guards resolver against use before init, so callers get an IllegalStateException with a
     * message instead of a NullPointerException from the null resolver.
     */
    private void checkInit() {
        if (!mInited) {
            throw new IllegalStateException("should init runtime first");
        }
    }

    public static RepluginRuntime getRuntime() {
        return mIns;
    }

    /**
     * Typed lookup through the resolver. init treats a null result as possible and guards every
     * use of the IReportService it gets from here.
     */
    public <T extends IRuntimeService> T getRuntimeService(Class<T> clz) {
        checkInit();
        return resolver.getRuntimeService(clz);
    }

    /**
     * Order matters here: resolver must be assigned and mInited set before the IReportService
     * lookup, because that lookup passes through checkInit. The attach event at the end runs even
     * when config injection failed.
     */
    public void init(final Context context) {
        // Logging is set up first so that the resolver choice and any failure caught in the try
        // block below can be recorded.
        UploadLog.init(context);
        if (RePluginFramework.isHostInitialized()) {
            // 初始化过就采用直接反射调用host的方式
            UploadLog.log(Log.DEBUG, TAG, "init with reflect model");
            resolver = new PluginServiceResolver();
        } else {
            // 否则采用ipc
            UploadLog.log(Log.DEBUG, TAG, "init with IPC model, not impl yet");
            resolver = new IPCServiceResolver();
        }

        // Must come before the getRuntimeService call below, which would otherwise throw from
        // checkInit and leave the config uninjected.
        mInited = true;

        try {
            // The service is looked up once and captured by the anonymous config. A null here
            // turns every forwarding method below into its default, and later resolver changes are
            // not seen by this config.
            final IReportService service = getRuntime().getRuntimeService(IReportService.class);
            // Each override follows one pattern: forward to service when it is non-null, otherwise
            // return a neutral value. The neutral values are an empty string for build properties,
            // null for identifiers and objects, false for booleans, an empty list for lists, 0 for
            // cell IDs, and no action for void methods. For example, with no service
            // getBuildBrand() gives an empty string while getImei() gives null.
            ConfigInjector.inject(new ConfigInjector.IConfig() {

                @Override
                public String getBuildBoard() {
                    // The seven build-property getters from here to getBuildProduct fall back to
                    // an empty string rather than null.
                    return service == null ? "" : service.getBuildBoard();
                }

                @Override
                public String getBuildBrand() {
                    return service == null ? "" : service.getBuildBrand();
                }

                @Override
                public String getBuildDevice() {
                    return service == null ? "" : service.getBuildDevice();
                }

                @Override
                public String getBuildHardware() {
                    return service == null ? "" : service.getBuildHardware();
                }

                @Override
                public String getBuildManufacture() {
                    return service == null ? "" : service.getBuildManufacture();
                }

                @Override
                public String getBuildModel() {
                    return service == null ? "" : service.getBuildModel();
                }

                @Override
                public String getBuildProduct() {
                    return service == null ? "" : service.getBuildProduct();
                }

                // Returns a fixed value without consulting service, so the serial reported is the
                // same with or without a host service.
                @Override
                public String getBuildSerial() {
                    return "unknown";
                }

                @Override
                public String getMac() {
                    // The device identifiers from here through getImsi fall back to null when
                    // there is no service.
                    return service == null ? null : service.getMac();
                }

                @Override
                public String getImei() {
                    return service == null ? null : service.getImei();
                }

                @Override
                public String getDevId() {
                    return service == null ? null : service.getDevId();
                }

                @Override
                public String getMeid() {
                    return service == null ? null : service.getMeid();
                }

                @Override
                public String getImsi() {
                    return service == null ? null : service.getImsi();
                }

                @Override
                public boolean isUserRequestingLocation() {
                    // Boolean queries use && so that a missing service yields false without the
                    // call being made.
                    return service != null && service.isUserRequestingLocation();
                }

                @Override
                public void setUserRequestingLocation(boolean isRequesting) {
                    // Void forwarders do nothing when there is no service, so callers get no error
                    // and no effect.
                    if (service != null) {
                        service.setUserRequestingLocation(isRequesting);
                    }
                }

                @Override
                public void locationRemoveUpdates(LocationManager locationManager, LocationListener listener) {
                    if (service != null) {
                        service.locationRemoveUpdates(locationManager, listener);
                    }
                }

                @Override
                public void locationRemoveUpdatesIntent(LocationManager locationManager, PendingIntent intent) {
                    if (service != null) {
                        service.locationRemoveUpdatesIntent(locationManager, intent);
                    }
                }

                @Override
                public Location getLastKnownLocation(LocationManager locationManager, String provider) {
                    return service == null ? null : service.getLastKnownLocation(locationManager, provider);
                }

                @Override
                public boolean requiresNetwork(LocationProvider provider) {
                    return service != null && service.requiresNetwork(provider);
                }

                @Override
                public boolean requiresSatellite(LocationProvider provider) {
                    return service != null && service.requiresSatellite(provider);
                }

                @Override
                public boolean requiresCell(LocationProvider provider) {
                    return service != null && service.requiresCell(provider);
                }

                @Override
                public boolean addGpsStatusListener(LocationManager locationManager, GpsStatus.Listener listener) {
                    return service != null && service.addGpsStatusListener(locationManager, listener);
                }

                @Override
                public GpsStatus getGpsStatus(LocationManager locationManager, GpsStatus status) {
                    return service == null ? null : service.getGpsStatus(locationManager, status);
                }

                @Override
                public List<CellInfo> getAllCellInfo(TelephonyManager manager) {
                    // List results fall back to a new empty ArrayList, so callers get a non-null
                    // list when there is no service.
                    return service == null ? new ArrayList<>() : service.getAllCellInfo(manager);
                }

                @Override
                public CellLocation getCellLocation(TelephonyManager manager) {
                    return service == null ? null : service.getCellLocation(manager);
                }

                @Override
                public int getCellId(CdmaCellLocation location) {
                    // Both getCellId overloads use 0 as the no-service value. The overload is
                    // chosen at compile time by the static type of the location, CDMA or GSM.
                    return service == null ? 0 : service.getCellId(location);
                }

                @Override
                public int getCellId(GsmCellLocation location) {
                    return service == null ? 0 : service.getCellId(location);
                }

                @Override
                public void telephonyManagerListen(TelephonyManager manager, PhoneStateListener listener, int events) {
                    if (service != null) {
                        service.telephonyManagerListen(manager, listener, events);
                    }
                }

                @Override
                public void requestCellInfoUpdate(TelephonyManager manager, Executor executor, Object callback) {
                    // callback is typed Object and passed through unchanged, and executor is
                    // forwarded as given.
                    if (service != null) {
                        service.requestCellInfoUpdate(manager, executor, callback);
                    }
                }

                @Override
                public void removeClipboardListener(ClipboardManager clipboardManager, ClipboardManager.OnPrimaryClipChangedListener listener) {
                    if (service != null) {
                        service.removeClipboardListener(clipboardManager, listener);
                    }
                }

                @Override
                public void addClipboardListener(ClipboardManager clipboardManager, ClipboardManager.OnPrimaryClipChangedListener listener) {
                    if (service != null) {
                        service.addClipboardListener(clipboardManager, listener);
                    }
                }

                @Override
                public ClipData getPrimaryClip(ClipboardManager clipboardManager) {
                    // Always returns null and never consults service, so no clipboard contents are
                    // read through this config.
                    return null;
                }

                @Override
                public List<ScanResult> getScanResults(WifiManager manager) {
                    return service == null ? new ArrayList<>() : service.getScanResults(manager);
                }

                @Override
                public List<WifiConfiguration> getConfigureNetworks(WifiManager manager) {
                    return service == null ? new ArrayList<>() : service.getConfigureNetworks(manager);
                }

                @Override
                public boolean startScan(WifiManager manager) {
                    return service != null && service.startScan(manager);
                }

                @Override
                public WifiInfo getConnectionInfo(WifiManager manager) {
                    return service == null ? null : service.getConnectionInfo(manager);
                }

                @Override
                public String getBluetoothMacAddress(BluetoothAdapter adapter) {
                    return service == null ? null : service.getBluetoothMacAddress(adapter);
                }

                @Override
                public byte[] mobileQQDevStatInfo(int i, int i2) {
                    // Returns null regardless of the arguments or the service; i and i2 are
                    // ignored.
                    return null;
                }

                @Override
                public List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
                    return service == null ? new ArrayList<>() : service.queryIntentActivities(pm, intent, flags);
                }

                @Override
                public boolean registerGnssStatusCallback(LocationManager locationManager, Object gnssStatusCallback) {
                    // The GNSS status, navigation-message and measurement callbacks are all passed
                    // as Object, each with and without a Handler. Each forwards unchanged or
                    // returns false when there is no service.
                    return service != null && service.registerGnssStatusCallback(locationManager, gnssStatusCallback);
                }

                @Override
                public boolean registerGnssStatusCallback(LocationManager locationManager, Object gnssStatusCallback, Handler handler) {
                    return service != null && service.registerGnssStatusCallback(locationManager, gnssStatusCallback, handler);
                }

                @Override
                public boolean registerGnssNavigationMessageCallback(LocationManager locationManager, Object callback) {
                    return service != null && service.registerGnssNavigationMessageCallback(locationManager, callback);
                }

                @Override
                public boolean registerGnssNavigationMessageCallback(LocationManager locationManager, Object callback, Handler handler) {
                    return service != null && service.registerGnssNavigationMessageCallback(locationManager, callback, handler);
                }

                @Override
                public boolean registerGnssMeasurementsCallback(LocationManager locationManager, Object callback) {
                    return service != null && service.registerGnssMeasurementsCallback(locationManager, callback);
                }

                @Override
                public boolean registerGnssMeasurementsCallback(LocationManager locationManager, Object callback, Handler handler) {
                    return service != null && service.registerGnssMeasurementsCallback(locationManager, callback, handler);
                }

                @Override
                public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper) {
                    if (service != null) {
                        service.requestSingleUpdate(locationManager, criteria, listener, looper);
                    }
                }

                @Override
                public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, PendingIntent intent) {
                    if (service != null) {
                        service.requestSingleUpdate(locationManager, criteria, intent);
                    }
                }

                @Override
                public void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {
                    if (service != null) {
                        service.requestSingleUpdate(locationManager, provider, listener, looper);
                    }
                }

                @Override
                public void requestSingleUpdate(LocationManager locationManager, String provider, PendingIntent intent) {
                    if (service != null) {
                        service.requestSingleUpdate(locationManager, provider, intent);
                    }
                }

                @Override
                public void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, LocationListener listener, Looper looper) {
                    if (service != null) {
                        service.requestLocationUpdates(locationManager, minTime, minDistance, criteria, listener, looper);
                    }
                }

                @Override
                public void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, PendingIntent intent) {
                    if (service != null) {
                        service.requestLocationUpdates(locationManager, minTime, minDistance, criteria, intent);
                    }
                }

                @Override
                public void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener) {
                    if (service != null) {
                        service.requestLocationUpdates(locationManager, provider, minTime, minDistance, listener);
                    }
                }

                @Override
                public void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
                    if (service != null) {
                        service.requestLocationUpdates(locationManager, provider, minTime, minDistance, listener, looper);
                    }
                }

                @Override
                public void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, PendingIntent intent) {
                    if (service != null) {
                        service.requestLocationUpdates(locationManager, provider, minTime, minDistance, intent);
                    }
                }
            });
        } catch (Throwable e) {
            // Catching Throwable keeps any failure in the lookup or in ConfigInjector.inject from
            // aborting init. The runtime stays marked as initialized and the stable check below
            // still runs.
            UploadLog.trace(TAG, e);
        }

        // The attach event is reported only when the resolver says it is stable; an unstable
        // resolver still leaves the runtime usable for lookups.
        if (resolver.stable()) {
            // Pushed with a fixed name and null for the three remaining arguments.
            EventReporter.pushEvent("attach_to_host", null, null, null);
        }
    }

    /**
     * Registers implInstance under the current plugin's package name, as reported by RePluginEnv.
     * If the resolver has no IServiceRegister, the call silently does nothing.
     */
    public void registerService(String service, IPluginRuntimeService implInstance) {
        checkInit();
        IServiceRegister serviceRegister = resolver.getRuntimeService(IServiceRegister.class);
        if (serviceRegister != null) {
            serviceRegister.register(RePluginEnv.getPluginPkgName(), service, implInstance);
        }
    }

    /**
     * Delegates to the resolver to convert a plugin-side object for the host, passing temp as
     * given. What comes back depends on which resolver init chose.
     */
    public Object toHost(Object object, Class temp) {
        checkInit();
        return resolver.wrapToHost(object, temp);
    }

    /**
     * Untyped lookup by interface class name, for callers without the Class object. It returns the
     * base IRuntimeService type, so the caller must cast.
     */
    public IRuntimeService getRuntimeService(String interfaceClzName) {
        checkInit();
        return resolver.getRuntimeService(interfaceClzName);
    }
}
