/*
 * Sends match support requests through the plugin HTTP bridge, and the result goes to the caller's
 * DLHttpDataResponse.
 */
package com.tencent.news.sports.common.toolbox;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.utils.Loger;

/**
 * @description：球赛数据管理者
 */
public class SportsDataManager {

    private static final String TAG = SportsDataManager.class.getSimpleName();

    /**
     * 请求比赛的支持信息
     */
    public static void sendMatchSupportInfo(String mid, int supportType, String tag, DLHttpDataResponse response) {
        Loger.d(TAG, "-->sendMatchSupportInfo(), mid=" + mid + ", type=" + supportType);

        // Builds a gzip, unauthenticated GET to the teamSupport path under SPORT_BASE_URL. For
        // example, mid "m1" with supportType 2 become URL params mid=m1 and type=2, and tag is
        // attached to the request as given.
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setTag(tag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "/kbs/teamSupport");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("mid", mid);
        httpRequest.addUrlParams("type", String.valueOf(supportType));

        DLPluginHelper.startHttpDataRequset(httpRequest, response);

    }

}
