/*
 * Reports the host's server type and maps a missing answer or 0 to RELEASE.
 */
package com.tencent.dlplugin.helper.network.status;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.network.IServerStatus;

/**
 * Which server set the host uses; 1 (release) without a host answer.
 */
public class ServerType {
    public static final int RELEASE = 1;

    public static int getServerType() {
        IServerStatus status = RepluginRuntime.getRuntime().getRuntimeService(IServerStatus.class);
        int type = status == null ? 0 : status.getServerType();
        // 0 stands for no answer. A missing service gives 0 and then 1, while a host answer of 2
        // is returned as 2.
        return type == 0 ? RELEASE : type;
    }
}
