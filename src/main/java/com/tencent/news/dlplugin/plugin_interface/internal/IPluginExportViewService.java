/*
 * Handle-based protocol for exported views. getViewHolder answers through its response with an
 * opaque remote object, and every later call passes that object back as its first argument.
 * getView, init, communicator and request match BaseExportViewHolder's four methods by signature.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.content.Context;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.HashMap;

/**
 * A view exported from one side and shown by the other: getViewHolder makes the holder and hands
 * it to response.result, the other calls address that holder.
 */
public interface IPluginExportViewService extends IRuntimeService {
    String code = "0.1";
    String name = "export_view_service";

    void getViewHolder(Context context, String viewType, HashMap<String, Object> params, IPluginExportViewResponse response);

    View getView(Object remote);

    void init(Object remote);

    void communicator(Object remote, ICommunicator communicator);

    Object request(Object remote, String key, HashMap<String, Object> params, IPluginExportViewResponse response);

    interface IPluginExportViewResponse extends IRuntimeService.IRuntimeResponse {
        /**
         * result may carry a remote, a map of values and a Throwable in one call.
         */
        void result(Object remote, HashMap<String, Object> result, Throwable exception);
    }

    interface ICommunicator extends IRuntimeService.IRuntimeResponse {
        /**
         * accept names the sending holder by remote, with a key and a map of values.
         */
        void accept(Object remote, String key, HashMap<String, Object> params);
    }
}
