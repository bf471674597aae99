/*
 * Handles the server-switch broadcast: for the "newsdl.extra.change_server" action it logs the
 * requested server type, then reloads and applies the server configuration through URLConstants;
 * other actions are ignored.
 */
package com.tencent.news.sports.common.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.utils.Loger;

/**
 * 接收切换服务器的广播，并重新读取和配置服务器
 */
public class HostReceiver extends BroadcastReceiver {

    private static final String TAG = "HostReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("newsdl.extra.change_server".equals(action)) {
            Loger.d(TAG, "HostReceiver action= " + action + " | serverType= " + intent.getStringExtra("newsdl.key.server_type"));
            // The configuration is read before configServer applies it, and the server_type extra
            // is only logged, not passed on.
            URLConstants.readServerConfig();
            URLConstants.configServer();
        }
    }
}
