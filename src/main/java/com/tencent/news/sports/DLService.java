/*
 * Registers three named runtime services through which the host calls into the sports plugin with
 * a Bundle. Each service returns null at once from request() and uses the passed response callback
 * when it reports back. One service refreshes VIP state, one opens a VIP web page built from the
 * bundle's url, and one runs a live video-info query. The String-based invoke() path only logs or
 * returns null in all three services.
 */
package com.tencent.news.sports;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.URLUtils;
import com.tencent.news.sports.vip.model.NetVideoInfoQueryModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class DLService {
    private static final String TAG = "DLService";

    private static final String REFRESH_PLAYER_PLUGIN_REQUEST = "sports_refresh_player_auth";

    /**
     * Must run before the host requests any of these names. Each name is bound to one service
     * instance that is reused for every call.
     */
    public static void init() {
        RepluginRuntime.getRuntime().registerService("sports_live_auth", new VideoInfoQueryServie());
        RepluginRuntime.getRuntime().registerService("sports_open_vip", new OpenVipService());
        RepluginRuntime.getRuntime().registerService(REFRESH_PLAYER_PLUGIN_REQUEST, new PluginPlayerReAuthService());
    }

    private static class PluginPlayerReAuthService implements IPluginRuntimeService {

        @Override
        public String invoke(String request, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
            Loger.i(TAG, "invoke(), message = " + request + ", hashMap = " + params);
            return null;
        }

        @Override
        public boolean stringOnly() {
            return false;
        }

        /**
         * Every request, whatever its name or bundle, makes VipManager broadcast a VIP change. No
         * reply is sent through the response.
         */
        @Override
        public Bundle request(String request, Bundle bundle, IReflectPluginRuntimeResponse response) {
            Loger.i(TAG, "request(), message = " + request + ", bundle = " + bundle);
            VipManager.getInstance().notifyVipChange();
            return null;
        }
    }

    private static class OpenVipService implements IPluginRuntimeService {

        @Override
        public String invoke(String request, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
            return null;
        }

        @Override
        public boolean stringOnly() {
            return false;
        }

        /**
         * Appends one key=value pair to a URL under construction. The separator is chosen from
         * what the builder already holds: a URL with no '?' gets '?', one that already has a query
         * gets '&', and one ending in '?' or '&' gets none. An empty key or value leaves the
         * builder untouched, and the value is URL-encoded.
         */
        private static void appendParam(StringBuilder stringBuilder, String key, String value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }

            String url = stringBuilder.toString();
            if (!url.endsWith("?") && !url.endsWith("&")) {
                if (!url.contains("?")) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("&");
                }
            }

            try {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(URLUtils.urlEncode(value));
            } catch (UnsupportedEncodingException uee) {
                Loger.e("OpenVipService", uee);
            }
        }

        /**
         * Needs a bundle with a non-empty "url"; otherwise it reports "OpenVipService invoke
         * fail". On success it opens the VIP browser, and that activity's callback later forwards
         * onSuccess or onError to the host response.
         */
        @Override
        public Bundle request(String request, Bundle bundle, IReflectPluginRuntimeResponse response) {
            if (bundle != null) {
                String url = bundle.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    StringBuilder builder = new StringBuilder(url);
                    String mid = bundle.getString("mid");
                    // A null "mid" becomes an empty string inside the formatted remark, and the
                    // app version fills the second placeholder.
                    appendParam(builder, "info_remark", String.format("$2:6$3:908$6:%s$11:%s", mid == null ? "" : mid, SystemUtil.getAppVersion()));
                    SportWebBrowserActivity.startActivityForVip(Application.getInstance(), builder.toString(), new PluginRequestModel.RequestCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            if (response != null) {
                                response.onSuccess(bundle);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (response != null) {
                                response.onFail(error, null);
                            }
                        }
                    });
                    return null;
                }
            }

            if (response != null) {
                response.onFail("OpenVipService invoke fail", null);
            }
            return null;
        }
    }

    private static class VideoInfoQueryServie implements IPluginRuntimeService {

        @Override
        public String invoke(String request, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
            Loger.i(TAG, "VideoInfoQueryServie, invoke, s = " + request + ",map = " + params);
            return null;
        }

        @Override
        public boolean stringOnly() {
            return false;
        }

        /**
         * The incoming bundle becomes the query model's parameters. loadData() starts the query,
         * and the result reaches the host only through the callback, so this method returns null
         * before the query finishes.
         */
        @Override
        public Bundle request(String s, Bundle bundle, IPluginRuntimeService.IReflectPluginRuntimeResponse response) {
            NetVideoInfoQueryModel model = new NetVideoInfoQueryModel(null, bundle, new PluginRequestModel.RequestCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    if (response != null) {
                        response.onSuccess(bundle);
                    }
                }

                @Override
                public void onError(String error) {
                    if (response != null) {
                        response.onFail(error, null);
                    }
                }
            });
            Loger.i(TAG, "VideoInfoQueryServie, request");
            model.loadData();
            return null;
        }
    }
}
