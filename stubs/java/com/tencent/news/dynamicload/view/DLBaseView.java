// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the base of a plug-in view that the host
// embeds (DLEntry.getDLView). The host builds it, hands it its channel back with setCommunicator, then calls initView,
// getView, attach/onShow/onHide/dettach.
// The program's newer copy of this role is com.tencent.news.sports.common.ui.DLBaseView.
package com.tencent.news.dynamicload.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

public abstract class DLBaseView {

    protected Context mContext;

    public DLBaseView(Context context) {
        mContext = context;
    }

    public boolean initView() {
        return false;
    }

    public View getView() {
        return null;
    }

    public void attach() {
    }

    public void dettach() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /** The host's background behind the view; null for none. */
    public void setPluginBackgroud(Drawable drawable) {
    }

    /** The host hands its channel back to it, which the view's operations send through; none until then. */
    public void setCommunicator(IPluginExportViewService.ICommunicator communicator) {
    }

    /** The channel back to the host that the host hands to a plug-in view's operations. */
    public interface ProxyCallBack {
    }
}
