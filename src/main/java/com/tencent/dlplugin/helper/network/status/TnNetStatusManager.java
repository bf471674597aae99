/*
 * Process-wide singleton tracking the connection type. A connectivity broadcast receiver is
 * registered on the plug-in context only while at least one listener exists. On each broadcast the
 * state is read again and compared by type with the last reading, and listeners hear only of real
 * type changes. Listener and state changes are synchronized on the instance, but listener
 * callbacks run outside the lock.
 */
package com.tencent.dlplugin.helper.network.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo360.replugin.RePluginEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * The current network state, read from ConnectivityManager, and listeners told when it changes
 * (a connectivity broadcast is received while any listener is registered).
 */
public class TnNetStatusManager {
    private static final TnNetStatusManager INSTANCE = new TnNetStatusManager();

    private final List<NetStatusChangeListener> listeners = new ArrayList<>();
    /**
     * Last reading. Broadcasts are compared against it to decide whether anything changed.
     */
    private TnNetStatusInfo current;
    /**
     * Non-null exactly while the broadcast receiver is registered.
     */
    private BroadcastReceiver receiver;

    public static TnNetStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized TnNetStatusInfo getNetStatusInfo() {
        // Also refreshes current, so a later broadcast is compared with this reading.
        current = read();
        return current;
    }

    public synchronized void register(NetStatusChangeListener listener) {
        // A null listener and one already registered are ignored.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            // Takes a baseline before registering, so a broadcast that reports the type already
            // seen, such as the sticky one delivered on registration, is not passed on.
            current = read();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts registered without a handler arrive on the main thread, so
                    // listeners are called there.
                    onNetworkChanged();
                }
            };
            context().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(NetStatusChangeListener listener) {
        listeners.remove(listener);
        // Removing the last listener also unregisters the receiver. current keeps its last value.
        if (listeners.isEmpty() && receiver != null) {
            context().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void onNetworkChanged() {
        TnNetStatusInfo old;
        TnNetStatusInfo now;
        List<NetStatusChangeListener> targets;
        synchronized (this) {
            old = current;
            now = read();
            current = now;
            // Listeners are copied under the lock, so a listener may register or unregister during
            // onChanged without changing this loop.
            targets = new ArrayList<>(listeners);
        }
        // With no earlier reading, listeners are always told. WIFI to WIFI is skipped, and WIFI to
        // NONE calls onChanged(WIFI, NONE).
        if (old != null && old.getType() == now.getType()) {
            return;
        }
        for (NetStatusChangeListener l : targets) {
            l.onChanged(old, now);
        }
    }

    private static Context context() {
        return RePluginEnv.getPluginContext();
    }

    private static TnNetStatusInfo read() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network and a network that is not connected
        // all count as NONE.
        if (info == null || !info.isConnected()) {
            return new TnNetStatusInfo(TnNetStatusInfo.TYPE_NONE);
        }
        // Any connected network that is not Wi-Fi counts as MOBILE.
        return new TnNetStatusInfo(info.getType() == ConnectivityManager.TYPE_WIFI
                ? TnNetStatusInfo.TYPE_WIFI : TnNetStatusInfo.TYPE_MOBILE);
    }

    public interface NetStatusChangeListener {
        void onChanged(TnNetStatusInfo oldInfo, TnNetStatusInfo newInfo);
    }
}
