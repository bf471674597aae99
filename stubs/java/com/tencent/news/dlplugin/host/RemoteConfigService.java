/*
 * Stand-in for the news app's remote configuration and server switch (IWuwei, IServerStatus):
 * no remote value is set, so every key answers its default; the server set is the setting
 * sports.serverType (1 release, 2 test, 3 pre-release, 4 pre-release; 1 when unset).
 */
package com.tencent.news.dlplugin.host;

public class RemoteConfigService extends HostService {

    public String getGlobalValue(String key, String defaultValue) {
        return defaultValue;
    }

    public int getServerType() {
        return Integer.getInteger("sports.serverType", 1);
    }
}
