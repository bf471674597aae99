/*
 * Gives views that a plugin exports a base class with empty defaults for every lifecycle and
 * communicator callback. Subclasses override only the callbacks they need. request sends the key
 * "applyTheme" to applyTheme and returns null. Any other key goes to doProxyRequest, which returns
 * null unless it is overridden.
 */
package com.tencent.news.sports.common.ui;

import android.view.View;

import com.tencent.dlplugin.helper.view.export.BaseExportViewLifeCycleHolder;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;

import java.util.HashMap;

public abstract class DLBaseView implements IThemeService.IThemeCallback, BaseExportViewLifeCycleHolder {

    @Override
    public Object request(String requestKey, HashMap<String, Object> params, IPluginExportViewService.IPluginExportViewResponse listener) {
        if ("applyTheme".equals(requestKey)) {
            applyTheme();
            return null;
        }

        return doProxyRequest(requestKey, params);
    }

    /**
     * Extension point for request keys other than applyTheme. The listener given to request is not
     * passed on here.
     */
    public HashMap<String, Object>  doProxyRequest(String requestKey, HashMap<String, Object > params) {
        return null;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRawResponse(String responseString) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setCommunicator(IPluginExportViewService.ICommunicator communicator) {

    }
}
