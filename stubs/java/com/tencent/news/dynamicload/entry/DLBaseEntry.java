// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the base of the plug-in's entry class,
// which the host calls for views, requests and invocations. The plug-in's DLEntry overrides each.
package com.tencent.news.dynamicload.entry;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.dynamicload.view.DLBaseView;

public class DLBaseEntry {

    public DLBaseView getDLView(Context context, String viewName, Bundle extras) {
        return null;
    }

    public boolean pluginRequest(Context context, String action, Bundle extras, DLRequestCallBack callBack) {
        return false;
    }

    public Bundle pluginInvoke(Context context, String action, Bundle extras) {
        return null;
    }
}
