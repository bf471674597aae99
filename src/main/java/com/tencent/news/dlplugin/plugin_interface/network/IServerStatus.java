/*
 * Reports the host's current server type as an int.
 */
package com.tencent.news.dlplugin.plugin_interface.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IServerStatus extends IRuntimeService {
    String code = "0.1";
    String name = "server_status";

    int getServerType();
}
