/*
 * Requests the pay and VIP status of one match's video and converts the reply into a Bundle of
 * flags. The match id comes from parseBundle (key "mid") or setMatchId and feeds both getUrl and
 * getCacheName, so it must be set before loading for the request to name a match. getClazz tells
 * the base class to read replies as NetVideoInfo, and parseResponse flattens one into the Bundle.
 */
package com.tencent.news.sports.vip.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.vip.pojo.NetVideoInfo;

public class NetVideoInfoQueryModel extends PluginRequestModel<NetVideoInfo> {

    private static final String TAG = "NetVideoInfoQueryModel";

    /**
     * Null or empty means no match filter: the URL then carries no sportmid parameter and the
     * cache name gets no suffix.
     */
    private String matchId;

    public NetVideoInfoQueryModel(IDataListener dataListener, Bundle bundle,
            RequestCallback requestCallback) {
        super(dataListener, bundle, requestCallback);
    }

    @Override
    protected String getCacheName() {
        // Appends the match id so each match gets its own name, e.g. id 123 gives
        // NetVideoInfoQueryModel_123.
        return 	"NetVideoInfoQueryModel" + (TextUtils.isEmpty(matchId) ? "" : "_" + matchId);
    }

    @Override
    protected Class<?> getClazz() {
        return NetVideoInfo.class;
    }

    @Override
    protected String getUrl(String tag) {
        String param = !TextUtils.isEmpty(matchId) ? "sportmid=" + matchId : "";
        return URLConstants.getAppUrl() + "newsVertical/player?" + param;
    }

    @Override
    public void loadData() {
        Loger.i(TAG, "loadData");
        super.loadData();
    }

    @Override
    public void parseBundle(Bundle bundle) {
        Loger.i(TAG, "parseBundel7, bundle: " + bundle);
        // Without a "mid" key the previous matchId is kept; with one, even a null value overwrites
        // it.
        if (bundle != null && bundle.containsKey("mid")) {
            String value = bundle.getString("mid");
            setMatchId(value);

            Loger.d(TAG, "parseBundle() matchId: " + value);
        }
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    protected void onGetResponse(NetVideoInfo responseData, String dataSource) {
        Loger.i(TAG, "onGetResponse, responsedata = " + responseData);
        super.onGetResponse(responseData, dataSource);
    }

    @Override
    public Bundle parseResponse(NetVideoInfo netVideoInfo) {
        Bundle data = new Bundle();
        // A null reply yields an empty Bundle, so readers must treat missing keys as no data.
        if (netVideoInfo != null) {
            data.putBoolean("is_user_vip", netVideoInfo.isUserVip());
            data.putBoolean("is_pay", netVideoInfo.isVideoNeedPay());
            data.putBoolean("is_user_paid", netVideoInfo.isUserPaidForVideo());
            data.putBoolean("skip_ad", netVideoInfo.isUserVip() || netVideoInfo.isUserPaidForVideo());
            // True only when the video is paid and the user has not paid, e.g. isPay "1" with
            // isUserPay "0".
            data.putBoolean("success", !netVideoInfo.isFreeOrUserPaid());
            data.putString("mid", matchId);
            data.putSerializable("net_video", netVideoInfo);
        }
        Loger.i(TAG, "parseResponse, result bundle: " + data);
        return data;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isNeedNewsAppParam() {
        return true;
    }

}
