/*
 * Gives the host side one exported plug-in view to show, set up, query by key with an asynchronous
 * answer, and give a channel for messages back.
 */
package com.tencent.dlplugin.helper.view.export;

import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

/**
 * One plug-in view exported to the host, driven by BaseExportViewService.
 */
public interface BaseExportViewHolder {

    View getView();

    void init();

    /**
     * Keyed request with Object parameters; both the return value and response carry answers.
     */
    Object request(String key, HashMap<String, Object> params, IPluginExportViewService.IPluginExportViewResponse response);

    void setCommunicator(IPluginExportViewService.ICommunicator communicator);
}
