/*
 * Looks up one global value by key, falling back to the caller's default.
 */
package com.tencent.news.dlplugin.plugin_interface.wuwei;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * The host's remote configuration.
 */
public interface IWuwei extends IRuntimeService {
    String code = "0.1";
    String name = "wuwei";

    String getGlobalValue(String key, String defaultValue);
}
