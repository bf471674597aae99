/*
 * Stand-in host services (the news app's side of com.tencent.news.dlplugin.plugin_interface):
 * the base of each one. The plug-in calls them by reflection, method by method.
 */
package com.tencent.news.dlplugin.host;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.HashMap;

public abstract class HostService implements IRuntimeService {

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public String invoke(String key, HashMap<String, String> params, IRuntimeResponse response) {
        return null;
    }
}
