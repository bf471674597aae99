/*
 * Fetches a match's prop message feed, which has two lists: common messages and cart messages. It
 * also gives the refresh interval the response asks for. Caching is off, and every getter returns
 * null or a 10-second default until a response arrives.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.prop.pojo.PropMsgListPO;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

import java.util.List;

public class PropMsgListModel extends BaseDataModel<PropMsgListPO> {
    private String matchId;

    public PropMsgListModel(String matchId, IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    @Override
    protected String getUrl(String originalUrl) {
        String url = URLConstants.SPORT_BASE_URL + "nprops/msgList?sportmid=" + matchId;
        return url;
    }

    @Override
    protected Class<?> getClazz() {
        return PropMsgListPO.class;
    }

    public List<PropMsgPO> getCommonMsgs() {
        // Is null before any response; the cart list below works the same way.
        return mResponseData == null ? null : mResponseData.common;
    }

    public List<PropMsgPO> getCartMsgs() {
        return mResponseData == null ? null : mResponseData.cart;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public long getRefreshIntervalMs() {
        // The default of 10000 ms, which is 10 seconds, applies only until the first response sets
        // its own interval.
        return mResponseData == null ? 10000 : mResponseData.getRefreshInterval();
    }

    @Override
    protected void notifyDataComplete(String poString) {
        super.notifyDataComplete(poString);
    }
}
