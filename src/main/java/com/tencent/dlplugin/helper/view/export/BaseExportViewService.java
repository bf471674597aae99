/*
 * Base for services that serve plugin views to the host. Each call carries an opaque remote
 * handle, which the subclass's checkRemote turns back into a typed holder, and the call is then
 * forwarded to that holder. When the handle is not recognised, the call logs at debug level and
 * does nothing, returning null where a value is expected.
 */
package com.tencent.dlplugin.helper.view.export;

import android.util.Log;
import android.view.View;

import com.tencent.dlplugin.helper.skin.PSkinService;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;

import java.util.HashMap;

public abstract class BaseExportViewService<T extends BaseExportViewHolder> implements IPluginExportViewService {
    private static final String TAG = "export_view";

    @Override
    public void communicator(Object remote, ICommunicator communicator) {
        T t = checkRemote(remote);
        if (t != null) {
            t.setCommunicator(communicator);
        } else {
            UploadLog.log(Log.DEBUG, TAG, "can not identify remote object");
        }
    }

    /**
     * Returns the holder for a handle this service owns, or null otherwise; that null drives every
     * fallback path below.
     */
    protected abstract T checkRemote(Object remote);

    @Override
    public View getView(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            // Grey-mode adaptation runs on every getView call before the view is returned, so
            // repeated calls apply it again.
            PSkinService.getInstance().adaptGreyMode(t.getView());
            return t.getView();
        } else {
            UploadLog.log(Log.DEBUG, TAG, "can not identify remote object");
            return null;
        }
    }

    @Override
    public void init(Object remote) {
        T t = checkRemote(remote);
        if (t != null) {
            t.init();
        } else {
            UploadLog.log(Log.DEBUG, TAG, "can not identify remote object");
        }
    }

    @Override
    public Object request(Object remote, String key, HashMap<String, Object> params, IPluginExportViewResponse response) {
        T t = checkRemote(remote);
        if (t != null) {
            return t.request(key, params, response);
        } else {
            UploadLog.log(Log.DEBUG, TAG, "can not identify remote object");
            return null;
        }
    }

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public String invoke(String key, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }
}
