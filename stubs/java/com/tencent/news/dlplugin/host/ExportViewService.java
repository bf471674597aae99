/*
 * Stand-in for the news app's exported views (IPluginExportViewService) that plug-in pages embed:
 * the host's news search list ("SearchListView") is not here, so its view is a plain text line
 * naming the search; each request sent to a view is recorded.
 */
package com.tencent.news.dlplugin.host;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExportViewService extends HostService {
    /** Each request sent to an exported view, by key, in order. */
    public static final List<String> REQUESTS = new ArrayList<>();

    public void getViewHolder(Context context, String viewType, HashMap<String, Object> params,
                              IPluginExportViewService.IPluginExportViewResponse response) {
        if ("SearchListView".equals(viewType)) {
            TextView view = new TextView(context);
            view.setText("News: " + params.get("search_key"));
            response.result(view, params, null);
        } else {
            response.result(null, params, new IllegalStateException("no host view " + viewType));
        }
    }

    public View getView(Object remote) {
        return (View) remote;
    }

    public void init(Object remote) {
    }

    public void communicator(Object remote, IPluginExportViewService.ICommunicator communicator) {
    }

    public Object request(Object remote, String key, HashMap<String, Object> params,
                          IPluginExportViewService.IPluginExportViewResponse response) {
        REQUESTS.add(key);
        return null;
    }
}
