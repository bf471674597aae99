/*
 * Lazily created singleton over the host's IPluginExportViewService, through which plug-in pages
 * get views and make calls that the host exports. The service is looked up once, when the
 * singleton is built. Without it getViewHolder does nothing and request returns null.
 */
package com.tencent.dlplugin.helper.view;

import android.content.Context;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

/**
 * Views the host exports for plug-in pages (through the host's IPluginExportViewService).
 */
public class PHostExportView {
    private static volatile PHostExportView sInstance;
    /**
     * final and set once; null when the host has no such service.
     */
    private final IPluginExportViewService service;

    private PHostExportView() {
        service = RepluginRuntime.getRuntime().getRuntimeService(IPluginExportViewService.class);
    }

    public static PHostExportView getInstance() {
        if (sInstance == null) {
            synchronized (PHostExportView.class) {
                if (sInstance == null) {
                    sInstance = new PHostExportView();
                }
            }
        }
        return sInstance;
    }

    public IPluginExportViewService getService() {
        // May be null, so callers check before using it directly.
        return service;
    }

    /**
     * The holder of a host view of type viewType comes back through response.result.
     */
    public void getViewHolder(Context context, String viewType, HashMap<String, Object> params,
                              IPluginExportViewService.IPluginExportViewResponse response) {
        if (service != null) {
            // Without a service the response is never called, so callers must not wait on it.
            service.getViewHolder(context, viewType, params, response);
        }
    }

    public Object request(Object remote, String key, HashMap<String, Object> params,
                          IPluginExportViewService.IPluginExportViewResponse response) {
        // remote is a host-side object that the host interprets; this class only forwards it.
        return service == null ? null : service.request(remote, key, params, response);
    }
}
