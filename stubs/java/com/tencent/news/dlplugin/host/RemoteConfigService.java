/*
 * Stand-in for the news app's remote configuration and server switch (IWuwei, IServerStatus):
 * no remote value is set, so every key answers its default, and the server set is release (1).
 */
package com.tencent.news.dlplugin.host;

public class RemoteConfigService extends HostService {

    public String getGlobalValue(String key, String defaultValue) {
        return defaultValue;
    }

    public int getServerType() {
        return 1;
    }
}
