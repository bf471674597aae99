/*
 * Builds SportsChannelContentView instances for the host and routes host requests to them.
 * getViewHolder returns a new view through the response callback, and request forwards actions to
 * the view passed in as remote.
 */
package com.tencent.news.sports.home;

import android.content.Context;

import com.tencent.dlplugin.helper.view.export.BaseExportViewLifeCycleService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

public class SportsChannelViewExportService extends BaseExportViewLifeCycleService<SportsChannelContentView> {
    @Override
    public void getViewHolder(Context context, String channelId, HashMap<String, Object> data, IPluginExportViewService.IPluginExportViewResponse response) {
        SportsChannelContentView view = new SportsChannelContentView(context);
        if (response != null) {
            response.result(view, null, null);
        }
    }

    @Override
    public Object request(Object remote, String action, HashMap data, IPluginExportViewService.IPluginExportViewResponse response) {
        // super.request runs first for every action; when remote is not a SportsChannelContentView
        // it runs a second time, and that result is returned.
        super.request(remote, action, data, response);
        SportsChannelContentView view = checkRemote(remote);
        if (view != null) {
            return view.request(action, data, response);
        }

        return super.request(remote, action, data, response);
    }

    @Override
    protected SportsChannelContentView checkRemote(Object object) {
        if (object instanceof SportsChannelContentView) {
            return (SportsChannelContentView) object;
        }
        return null;
    }

}
