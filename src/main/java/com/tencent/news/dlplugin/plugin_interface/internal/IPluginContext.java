package com.tencent.news.dlplugin.plugin_interface.internal;

/**
 * Marks a service whose Context arguments are swapped between host and plug-in on each call.
 */
public interface IPluginContext {
}
