/*
 * Adds five life-cycle calls to IPluginExportViewService, each addressed by the remote holder
 * object.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

public interface IPEViewLifeCycleSerivce extends IPluginExportViewService {

    void onAttach(Object remote);

    void onDetach(Object remote);

    void onShow(Object remote);

    void onHide(Object remote);

    void onDestroy(Object remote);
}
