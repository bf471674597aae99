/*
 * Plugin-side handle for a pull-to-refresh GIF view that the host exports, obtained by name
 * through PHostExportView. The constructor asks for the view holder and stores the handle when the
 * response callback delivers it. Each other method forwards a named command together with that
 * handle. Until the handle arrives, remote is null and commands are sent with a null handle.
 */
package com.tencent.dlplugin.helper.view;

import android.content.Context;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

public class HEPullRefreshGifView {
    private Object remote = null;

    public HEPullRefreshGifView(Context context) {
        PHostExportView.getInstance().getViewHolder(context, "PullRefreshGifView",
                null, new IPluginExportViewService.IPluginExportViewResponse() {

                    @Override
                    public void onRawResponse(String name) {
                    }

                    @Override
                    public void result(Object pluginRemote, HashMap<String, Object> result, Throwable exception) {
                        // The exception argument is ignored, and the handle is stored even if it
                        // is null.
                        remote = pluginRemote;
                    }
                });
    }

    public void applyTheme() {
        PHostExportView.getInstance().request(remote, "applyTheme", null, null);
    }

    public View getView() {
        // The remote is the host's holder; the host hands out its view. Null until it arrives.
        IPluginExportViewService service = PHostExportView.getInstance().getService();
        return remote != null && service != null ? service.getView(remote) : null;
    }

    public void onAfterGif(boolean b) {
        HashMap<String, Object> params = new HashMap<>();
        // The flag is sent under the key "refreshSuccess".
        params.put("refreshSuccess", b);
        PHostExportView.getInstance().request(remote, "onAfterGif", params, null);
    }

    public void onStartGif() {
        PHostExportView.getInstance().request(remote, "onStartGif", null, null);
    }

    public void onStopGif() {
        PHostExportView.getInstance().request(remote, "onStopGif", null, null);
    }

    public void setDefault() {
        PHostExportView.getInstance().request(remote, "setDefault", null, null);
    }
}
