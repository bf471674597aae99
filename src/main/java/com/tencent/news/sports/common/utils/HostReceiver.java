/*
 * Listens for a server-switch broadcast and, on receiving it, rereads the server configuration and
 * then applies it through URLConstants; any other action is ignored.
 */
package com.tencent.news.sports.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.news.sports.common.URLConstants;

public class HostReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("newsdl.extra.change_server".equals(action)) {
            Loger.i("HostReceiver action= " + action + " | serverType= " + intent.getStringExtra("newsdl.key.server_type"));
            // The configuration is read first so that configServer applies the newly chosen
            // server.
            URLConstants.readServerConfig();
            URLConstants.configServer();
        }
    }

}
