/*
 * Adds lifecycle dispatch to the export-view service. Five lifecycle events, each arriving either
 * as a direct call or as a request key of the same name, are routed to the holder resolved by
 * checkRemote. Handles it cannot resolve are skipped without logging, unlike the base class paths.
 */
package com.tencent.dlplugin.helper.view.export;

import com.tencent.news.dlplugin.plugin_interface.internal.IPEViewLifeCycleSerivce;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

public abstract class BaseExportViewLifeCycleService<T extends BaseExportViewLifeCycleHolder> extends BaseExportViewService<T> implements IPEViewLifeCycleSerivce {
    @Override
    protected abstract T checkRemote(Object remoteObject);

    public void onAttach(Object remote) {
        // checkRemote yields null for a handle it does not recognise, and the event is then
        // dropped.
        T t = checkRemote(remote);
        if (t != null) {
            t.onAttach();
        }
    }

    public void onDestroy(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            t.onDestroy();
        }
    }

    public void onDetach(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            t.onDetach();
        }
    }

    public void onHide(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            t.onHide();
        }
    }

    public void onShow(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            t.onShow();
        }
    }

    @Override
    public Object request(Object remote, String key, HashMap<String, Object> params, IPluginExportViewService.IPluginExportViewResponse response) {
        if ("onAttach".equals(key)) {
            onAttach(remote);
        } else if ("onDestroy".equals(key)) {
            onDestroy(remote);
        } else if ("onDetach".equals(key)) {
            onDetach(remote);
        } else if ("onHide".equals(key)) {
            onHide(remote);
        } else if ("onShow".equals(key)) {
            onShow(remote);
        } else {
            return super.request(remote, key, params, response);
        }
        return null;
    }
}
